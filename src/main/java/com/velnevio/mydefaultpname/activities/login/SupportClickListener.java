/*
 * Opens the event's technical-support web page from the forgot-password screen through
 * Navigator.openUrlExternal, passing the current event ID in the page address as the EventID query
 * parameter.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

class SupportClickListener implements View.OnClickListener {

    final ForgotPasswordActivity forgotPasswordActivity;

    SupportClickListener(ForgotPasswordActivity forgotPasswordActivity) {
        this.forgotPasswordActivity = forgotPasswordActivity;
    }

    public void onClick(View view) {
        Navigator.openUrlExternal(forgotPasswordActivity.activity,
                String.format("https://www.eventsupport.example/support/index.asp?EventID=%s",
                        forgotPasswordActivity.getAppInfo().getEventID()));
    }
}
