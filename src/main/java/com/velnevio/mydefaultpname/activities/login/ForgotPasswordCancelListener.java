/*
 * Handles cancelling the reset progress dialog by putting back the orientation saved before the
 * request and cancelling the reset task, if one was started, with thread interruption allowed.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.content.DialogInterface;

/**
 * Listener for the cancel button on the reset password progress dialog
 */
class ForgotPasswordCancelListener implements DialogInterface.OnCancelListener {

		final ForgotPasswordActivity forgotPasswordActivity;

		ForgotPasswordCancelListener(ForgotPasswordActivity forgotPasswordActivity) {
			this.forgotPasswordActivity = forgotPasswordActivity;
		}

		public void onCancel(DialogInterface dialog) {
			ForgotPasswordActivity.restoreOrientation(forgotPasswordActivity);
			if(forgotPasswordActivity.resetTask != null){
			    forgotPasswordActivity.resetTask.cancel(true);
			}
		}
	}
