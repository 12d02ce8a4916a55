/*
 * A confirmation popup that logs the account out of one event. onCreate resolves the event id,
 * falling back to the loadedEventID preference when the extra is empty, and wires up the two
 * buttons. Confirm runs logout, reopens the launcher through Navigator and finishes; cancel only
 * finishes.
 */
package com.velnevio.mydefaultpname.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.service.CleanDataService;
import com.velnevio.nagc2018.R;

/**
 * Logs the account out of an event (extra "eventId"; the loaded event without it) once confirmed:
 * the account stored for the event is removed and the event is marked logged out, as
 * CleanDataService does but keeping the downloaded files; when it is the loaded event, no event
 * stays loaded. Then the launcher opens again.
 */
public class LogoutPopupActivity extends AppCompatActivity {

    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_popup);
        // A touch outside the popup does not dismiss it, so only the two buttons close it.
        setFinishOnTouchOutside(false);

        eventId = getIntent().getStringExtra("eventId");
        if (StringUtils.isEmpty(eventId)) {
            eventId = StringUtils.getPreference("loadedEventID");
        }

        Button confirm = findViewById(R.id.logout_confirm);
        Button cancel = findViewById(R.id.logout_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
                Navigator.openContainerLoad(LogoutPopupActivity.this);
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void logout() {
        CleanDataService.logOut(getApplicationContext(), eventId);

        // The id is compared against the preference as read now. The null check guards equals when
        // neither the extra nor the preference gave an id. Writing "-1" and clearing the cached
        // info leave no event loaded.
        if (eventId != null && eventId.equals(StringUtils.getPreference("loadedEventID"))) {
            StringUtils.savePreference("loadedEventID", "-1");
            EventScribeApplication.clearCachedInfo();
        }
    }
}
