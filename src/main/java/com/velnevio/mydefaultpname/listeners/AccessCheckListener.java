/*
 * Wraps a click listener behind an access-level check that runs on every click, using the two
 * levels fixed at construction; the comparison itself is left to EventHelper.meetsAccessLevel.
 */
package com.velnevio.mydefaultpname.listeners;

import android.view.View;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

/**
 * Runs the wrapped listener when no access level is required or the account's level meets the
 * required one; otherwise shows the error message (the default access message when none is set).
 */
public class AccessCheckListener implements View.OnClickListener {

    private final String accountAccessLevel;
    private final String requiredAccessLevel;
    private final String errorMessage;
    private final View.OnClickListener listener;

    public AccessCheckListener(String accountAccessLevel, String requiredAccessLevel,
            String errorMessage, View.OnClickListener listener) {
        this.accountAccessLevel = accountAccessLevel;
        this.requiredAccessLevel = requiredAccessLevel;
        this.errorMessage = errorMessage;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // An empty required level lets every click through, even with no account level. A null
        // account level fails any required level without meetsAccessLevel being called.
        if (StringUtils.isEmpty(requiredAccessLevel)
                || (accountAccessLevel != null
                        && EventHelper.meetsAccessLevel(accountAccessLevel, requiredAccessLevel))) {
            listener.onClick(v);
        } else {
            StringUtils.showMessage(v.getContext(), StringUtils.defaultIfEmpty(errorMessage,
                    v.getContext().getString(R.string.access_level_error_message)));
        }
    }
}
