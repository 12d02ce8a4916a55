/*
 * On a tap, shows the rate-the-app prompt, built from the application's account details, the home
 * activity's config and database helper, and the tapped view's context.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.RateAppPrompt;

class ShareHomeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    ShareHomeClickListener(HomeActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
        RateAppPrompt.show(
                EventScribeApplication.getAccountDetails(),
                activity.getConfigInfo(),
                activity.databaseHelper,
                v.getContext());
    }
}
