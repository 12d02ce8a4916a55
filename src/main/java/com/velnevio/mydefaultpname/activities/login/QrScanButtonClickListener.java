/*
 * Starts the login QR scanner request for the LoginEntryScreen's activity on each click; that
 * activity must be a BaseEventActivity or the cast throws ClassCastException.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.permissions.LoginScannerRequest;

public final class QrScanButtonClickListener implements View.OnClickListener {

  public final LoginEntryScreen delegate;

  public QrScanButtonClickListener(final LoginEntryScreen delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onClick(final View v) {
    new LoginScannerRequest((BaseEventActivity) delegate.activity).request();
  }
}
