/*
 * Asks the owning LoginActivity to schedule its internet check again each time the view is tapped.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {

  public final LoginActivity delegate;

  public RefreshClickListener(final LoginActivity delegate) {
    this.delegate = delegate;
  }

  @Override
  public void onClick(View view) {
    delegate.scheduleInternetCheck();
  }
}
