/*
 * Starts the login QR scanner request for the LoginActivity's activity on each click; it must be a
 * BaseEventActivity for the cast to succeed.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.permissions.LoginScannerRequest;

public final class QrScanClickListener implements View.OnClickListener {

  public final LoginActivity delegate;

  public QrScanClickListener(final LoginActivity delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onClick(View v) {
    new LoginScannerRequest((BaseEventActivity) delegate.activity).request();
  }
}
