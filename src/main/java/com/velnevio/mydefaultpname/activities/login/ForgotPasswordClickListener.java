/*
 * Reads the forgot-password URL from the owning LoginActivity's app info at click time, so an
 * updated value takes effect without rebuilding the listener. When it is empty, the listener
 * starts DelegatedActivity with delegate extra 4.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Opens the forgot-password URL, or the in-app screen when no URL is set.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {

  public final LoginActivity delegate;

  public ForgotPasswordClickListener(final LoginActivity delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onClick(final View v) {
    if (StringUtils.isNotEmpty(delegate.getAppInfo().getForgotPasswordUrl())) {
      Navigator.openLinkOrPdf(delegate.activity, delegate.getAppInfo().getForgotPasswordUrl());
    } else {
      Intent i = new Intent(delegate.activity, DelegatedActivity.class);
      i.putExtra("activityDelegateExtraId", 4);
      delegate.activity.startActivity(i);
    }
  }
}
