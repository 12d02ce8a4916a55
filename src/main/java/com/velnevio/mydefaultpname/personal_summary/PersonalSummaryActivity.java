/*
 * Shows the personal summary screen and handles its two layout-bound actions: opening the summary
 * in an external browser and asking the server to email it. onCreate recolours the header using
 * the configured navigation colours, leaving the layout's defaults when they are empty.
 * emailSummary saves a "PersonalSummary" sync entry and then starts a background sync. The entry's
 * post data joins the account key, event ID and client ID with "@@@", the same separator and order
 * that SummaryEmailSender splits and reads back.
 */
package com.velnevio.mydefaultpname.personal_summary;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalSummaryActivity extends BaseEventActivity {

    @Override
    protected void initContent() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_summary);


        String eventName = getConference().getEventId();

        String clientName = getConference().getClientId();

        String accountId = EventScribeApplication.getAccountDetails().getAccountKey();
        View header = findViewById(R.id.header);
        // The foreground colour is checked again on every pass, so an empty colour means no child
        // is touched. The header must be a RelativeLayout for the cast to work. Color.parseColor
        // throws on text it cannot parse; a value such as "#FFFFFF" is accepted.
        for (int i = 0; !TextUtils.isEmpty(getConfigInfo().getNavFgColor()) && i < ((RelativeLayout) header).getChildCount(); i++) {
            View v = ((RelativeLayout) header).getChildAt(i);
            // TextViews get the colour as text colour and ImageViews have their drawable tinted.
            // Any other child keeps its look.
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(Color.parseColor(getConfigInfo().getNavFgColor()));
            } else if (v instanceof ImageView) {
                ((ImageView) v).getDrawable().setTint(Color.parseColor(getConfigInfo().getNavFgColor()));
            }
        }
        // The background is replaced only when a background colour is configured; otherwise the
        // layout's own background stays.
        if (!TextUtils.isEmpty(getConfigInfo().getNavBgColor())) {
            header.setBackground(new ColorDrawable(Color.parseColor(getConfigInfo().getNavBgColor())));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the summary image when the activity is torn down.
        ImageView iv = (ImageView) findViewById(R.id.personal_summary);
        NetworkUtils.releaseImage(iv);
    }

    /**
     * The public (View) signature lets the layout bind this as an onClick handler. The three
     * account values come from the application's account details and fill the launcher address,
     * which then opens outside the app.
     */
    public void launchSummary(View v) {
        Navigator.openUrlExternal(this, String.format("https://www.summaryhost.example/app/notes/summarylauncher.asp?AccountKey=%s&AccountEventID=%s&AccountClientID=%s", EventScribeApplication.getAccountDetails().getAccountKey(), EventScribeApplication.getAccountDetails().getAccountEventID(), EventScribeApplication.getAccountDetails().getAccountClientID()));
    }

    /**
     * Unlike launchSummary, this method reads the account from the conference.
     */
    public void emailSummary(View v) {
        Conference conference = getConference();
        SyncManager syncManager = new SyncManager(this, conference);
        SyncData syncData = new SyncData();
        // The summary has no row of its own, so a fixed text serves as the data ID.
        syncData.setDataId("No ID for personal summary");
        syncData.setDataType("PersonalSummary");
        AccountDetails account = conference.getAccount();
        List<String> postValues = new ArrayList<>();
        postValues.add(account.getAccountKey());
        postValues.add(account.getAccountEventID());
        postValues.add(account.getAccountClientID());
        // For example, key "K1", event "E2" and client "C3" give "K1@@@E2@@@C3".
        String postData = TextUtils.join("@@@", postValues);
        syncData.setPostData(postData);
        // The entry is stored first, and only then is the background sync started for it.
        syncManager.save(syncData, conference.getEventId(),  conference.getClientId());
        // The toast appears at once; the success and error strings are passed on to be shown when
        // the sync finishes.
        Toast.makeText(this, "Contacting Server...", Toast.LENGTH_SHORT).show();
        Navigator.syncDataInBackground(this, syncData, getString(R.string.email_summary_success), getString(R.string.email_summary_error));
    }
}
