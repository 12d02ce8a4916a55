/*
 * Runs when the login progress dialog is cancelled. It puts back the orientation saved when login
 * began, then cancels the running login task, if there is one, interrupting its thread.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnCancelListener {

    final LoginScannerActivity activity;

    LoginCancelListener(LoginScannerActivity loginScannerActivity) {
        this.activity = loginScannerActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        LoginScannerActivity.restoreOrientation(this.activity);

        if (this.activity.loginTask != null) {
            this.activity.loginTask.cancel(true);
        }
    }
}
