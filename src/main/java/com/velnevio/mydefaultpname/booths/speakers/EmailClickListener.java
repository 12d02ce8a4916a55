/*
 * Click handler that starts an email to its ActionItem's address through EventHelper.sendEmail,
 * using the clicked view's context.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import android.view.View;

import com.velnevio.mydefaultpname.actions.ActionItem;
import com.velnevio.mydefaultpname.utils.EventHelper;

/**
 * Opens an email to the booth contact's address; does nothing without an address.
 */
public class EmailClickListener implements View.OnClickListener {
    private final ActionItem actionItem;

    public EmailClickListener(ActionItem actionItem) {
        this.actionItem = actionItem;
    }

    @Override
    public void onClick(View v) {
        // A null item or a null or empty address ends the click without opening anything.
        if (actionItem == null || actionItem.getEmailAddress() == null || actionItem.getEmailAddress().isEmpty()) {
            return;
        }
        EventHelper.sendEmail(v.getContext(), new String[]{actionItem.getEmailAddress()}, "", "", null);
    }
}
