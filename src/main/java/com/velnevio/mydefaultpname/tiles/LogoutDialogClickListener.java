/*
 * Opens LogoutPopupActivity from the stored context when the dialog button it is attached to is
 * clicked, whichever button index arrives.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.velnevio.mydefaultpname.account.LogoutPopupActivity;

class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    final WidgetActionHandler owner;
    final Context context;

    LogoutDialogClickListener(WidgetActionHandler owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent logoutIntent = new Intent(context, LogoutPopupActivity.class);
        // The event ID is read from the owner's accountDetails at click time, not when the
        // listener is built.
        logoutIntent.putExtra("eventId", owner.accountDetails.getAppEventID());
        context.startActivity(logoutIntent);
    }
}
