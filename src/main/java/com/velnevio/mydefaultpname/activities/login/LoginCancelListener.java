/*
 * Responds to the login progress dialog being cancelled by restoring the orientation saved before
 * the attempt and cancelling the running login task, if one exists.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.content.DialogInterface;

/**
 * Listener for the cancel button on the login progress dialog
 */
class LoginCancelListener implements DialogInterface.OnCancelListener {
    final LoginActivity loginActivity;

    LoginCancelListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public void onCancel(DialogInterface dialog) {
        LoginActivity.restoreOrientation(loginActivity);
        if(loginActivity.loginTask != null){
            loginActivity.loginTask.cancel(true);
        }
    }
}
