/*
 * Click handler for the skip screen's right button: it opens HomeIntentFactory's web
 * account-creation intent, using the owning screen's activity and app info.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;

/** Handles the top right button for the skip screen. */
class SkipRegistrationClickListener implements View.OnClickListener {
    final SkipRegistrationScreen screen;
    
    SkipRegistrationClickListener(SkipRegistrationScreen screen){
        this.screen = screen;
    }
    
    @Override
    public void onClick(View v) {
        screen.activity.startActivity(HomeIntentFactory.getInstance().createAccountWebIntent(screen.activity, screen.getAppInfo()));
    }
}
