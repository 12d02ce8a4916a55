/*
 * Shows the terms text or the front matter, chosen by the contentID extra (1 or 2), as HTML in a
 * WebView with server-supplied title and button text. Pressing the button records the matching
 * acceptance on the account and saves the account. It then moves on to the start screen chosen by
 * EventHelper and finishes this one.
 */
package com.velnevio.mydefaultpname;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

/**
 * Display the privacy policy or front matter.
 *
 */
public class ContentDetailsActivity extends BaseEventActivity {

    String title = null;
    String text = null;
    String buttonText = null;
    /**
     * 1 selects terms, 2 selects front matter; any other value leaves title, text and button text
     * null.
     */
    private int contentId = 0;

    @Override
    protected void initContent() {
        // Set content title (from server)
        if (contentId == 1) {
            // Only the title is needed here, for the custom action bar; onCreate reads it again
            // together with the text and button.
            title = getConfigInfo().getTermsConditionsTitle();
        } else if (contentId == 2) {
            title = getConfigInfo().getFrontMatterTitle();
        }
        // Replaces the action bar with a custom layout so the title can take the configured
        // navigation foreground color.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar);
        TextView tv = (TextView)findViewById(R.id.action_bar_title);
        tv.setText(title);
        tv.setTextColor(getConfigInfo().getNavigationForegroundColor());
    }


    public void contentBtnPressed(View v) {
        // Mark as accepted
        if (contentId == 1) {
            EventScribeApplication.getAccountDetails().setPrivacySigned(true);
        } else if (contentId == 2) {
            EventScribeApplication.getAccountDetails().setFrontMatterSigned(true);
        }

        //save it
        AccountDao ar = new AccountDao(this);
        // The account is saved before navigating, so the acceptance is stored even though this
        // screen then finishes.
        ar.save(EventScribeApplication.getAccountDetails());

        startActivity(EventHelper
                                  .getStartIntent(this,
                                                  EventScribeApplication.getAccountDetails(),
                                                  getSettingsInfo()));
        // Finishing removes this screen, so back from the start screen does not return to it.
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because initContent uses contentId to pick the title.
        this.contentId = getIntent().getIntExtra("contentID", 0);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_view);

        WebView wv = (WebView) findViewById(R.id.content);
        boolean isLargeDevice = getResources().getBoolean(R.bool.islarge);
        // Large devices get font size 18 for both default and fixed fonts; others get 14.
        if (isLargeDevice) {
            wv.getSettings().setDefaultFixedFontSize(18);
            wv.getSettings().setDefaultFontSize(18);
        } else {
            wv.getSettings().setDefaultFixedFontSize(14);
            wv.getSettings().setDefaultFontSize(14);
        }

        // Set content title (from server)
        if (contentId == 1) {
            // Title, text and button must come from the same branch so the HTML and button match
            // the heading.
            title = getConfigInfo().getTermsConditionsTitle();
            text = getConfigInfo().getTermsConditionsText();
            buttonText = getConfigInfo().getTermsConditionsButton();
        } else if (contentId == 2) {
            title = getConfigInfo().getFrontMatterTitle();
            text = getConfigInfo().getFrontMatterText();
            buttonText = getConfigInfo().getFrontMatterButton();
        }


        // Set content text (from server)
        StringUtils.loadHtml(wv, text, StringUtils.getDefaultHtmlStyle());
        TextView btn = (TextView) findViewById(R.id.content_btn);
        btn.setText(buttonText);
    }


}
