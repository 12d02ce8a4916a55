/*
 * Lets the user choose normal or high slide quality, then moves on to the app's start screen.
 * onCreate fills the instruction text and both buttons from the configured labels, and initContent
 * puts a custom title in the action bar. Either button stores the choice in the settings, marks
 * the choice as made, saves the settings and replaces this screen with the start activity.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.settings.ActivitySettingsWriter;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

/**
 * This is the Alert options for Slide Quality.
 *
 */
public class SlideQualityActivity extends BaseEventActivity{
    /**
     * Built in onCreate before super.onCreate, so it is already set when initContent and the view
     * setup read label texts; null until then.
     */
    private LabelProvider labels = null;

    @BindView(R.id.quality_txt)                     TextView slideQualityInstructions;
    @BindView(R.id.button_holder)                   LinearLayout buttonHolder;
    @BindView(R.id.normal_btn)                      TextView option1;
    @BindView(R.id.high_btn)                        TextView option2;
    @BindView(R.id.slide_quality_iv)                ImageView slideQualityImage;

    @Override
    protected void initContent() {
        // 16: show custom view in the action bar
        getSupportActionBar().setDisplayOptions(16);
        getSupportActionBar().setCustomView(R.layout.action_bar);

        final TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarTitle.setText(labels.getLabel(29));
        actionBarTitle.setTextColor(getConfigInfo().getNavigationForegroundColor());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        labels = new LabelProvider(getConfigInfo().getLabels());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.slide_quality);
        ButterKnife.bind(this);

        slideQualityInstructions.setText(labels.getLabel(30));
        option1.setText(labels.getLabel(31));
        option2.setText(labels.getLabel(32));

        // Separators go only between the buttons, not before the first or after the last.
        buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

        // The tint is applied only when the configuration defines one; otherwise the image keeps
        // its own colors.
        if(getConfigInfo().hasQuestionImageTint()) {
            StringUtils.tintImage(slideQualityImage, getConfigInfo().getQuestionImageTint());
        }
    }

    /**
     * Handle the button push
     */
    public void normalBtnPressed(View v) {
        // Normal keeps retina slides off; finish removes this screen so pressing back does not
        // return to the choice.
        saveRetinaSetting(false);
        startActivity(EventHelper.getStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo()));
        finish();
    }

    /**
     * Handle the button push
     */
    public void highBtnPressed(View v) {
        saveRetinaSetting(true);
        startActivity(EventHelper.getStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo()));
        finish();
    }

    /**
     * Updates the retina slide setting.
     */
    private void saveRetinaSetting(boolean useRetina) {
        // setRetinaSlidesOptionSet(true) records that the user has answered, separately from which
        // answer; both flags are set on the shared settings object before a single save writes
        // them.
        getSettingsInfo().setRetinaSlidesWhenAvailable(useRetina);
        BaseDao<SettingsInfo, Integer> settingsDao = new ActivitySettingsWriter(this);
        getSettingsInfo().setRetinaSlidesOptionSet(true);
        settingsDao.save(getSettingsInfo());
    }
}
