/*
 * Does the same support-link work as SupportLinkClickListener but for a CreateAccountDelegate,
 * which creates it in onCreate for the technical support view. The event ID is read at click time.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Opens the technical support page for the current event.
 */
class TechnicalSupportClickListener implements View.OnClickListener {
  final CreateAccountDelegate owner;

  TechnicalSupportClickListener(CreateAccountDelegate delegate) {
    owner = delegate;
  }

  @Override
  public void onClick(final View v) {
    String url = String.format("https://www.support-portal.example/support/index.asp?EventID=%s",
        owner.getAppInfo().getEventID());
    Navigator.openLinkOrPdf(owner.activity, url);
  }
}
