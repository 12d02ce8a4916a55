/*
 * Lets the user pick a poster quality from three choices, each stored as a string code on the
 * shared account details. Every button handler follows the same order: set the code, mark the
 * quality as chosen and save the account record through AccountDao, then launch the next screen
 * built by EventHelper and finish this one. onCreate binds the views, draws dividers between the
 * buttons and tints the picture when the configuration supplies a tint.
 */
package com.velnevio.mydefaultpname.posters;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

public class PosterQualitySelectionActivity extends BaseEventActivity {

    @BindView(R.id.poster_quality_iv) ImageView posterQualityImage;
    @BindView(R.id.button_holder) LinearLayout buttonHolder;

    /**
     * The flag is set on the in-memory account details before the update, so the saved row holds
     * both it and the quality code the caller set.
     */
    private void persistPosterQuality() {
        BaseDao<AccountDetails, Integer> dao = new AccountDao(this);
        EventScribeApplication.getAccountDetails().setPosterQualitySet(true);
        dao.update(EventScribeApplication.getAccountDetails());
    }

    private void startNextScreen() {
        startActivity(EventHelper.buildStartIntent(this, EventScribeApplication.getAccountDetails(),
                getSettingsInfo(), true, false));

        // finish removes this screen, so Back does not return to it.
        finish();
    }

    @Override
    protected void initContent() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        TextView titleView = (TextView) findViewById(R.id.action_bar_title);
        titleView.setText(getResources().getString(R.string.poster_quality_title));
        titleView.setTextColor(getConfigInfo().getNavigationForegroundColor());
    }

    /**
     * Each handler stores its code before persisting, so the update writes the chosen value.
     */
    public void highQualityPressed(View v) {
        EventScribeApplication.getAccountDetails().setPosterQuality("2400");
        persistPosterQuality();
        startNextScreen();
    }

    public void normalQualityPressed(View v) {
        EventScribeApplication.getAccountDetails().setPosterQuality("0800");
        persistPosterQuality();
        startNextScreen();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poster_quality_selection);
        // Binding must follow setContentView, because the views are looked up in that layout and
        // buttonHolder is used right after.
        ButterKnife.bind(this);
        buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

        if (getConfigInfo().hasQuestionImageTint()) {
            StringUtils.tintImage(posterQualityImage,
                    getConfigInfo().getQuestionImageTint());
        }
    }

    public void superHighQualityPressed(View v) {
        EventScribeApplication.getAccountDetails().setPosterQuality("3200");
        persistPosterQuality();
        startNextScreen();
    }
}
