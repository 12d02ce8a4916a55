/*
 * Builds the support address at click time by putting the owning LoginActivity's event ID into the
 * %s slot, then passes it to Navigator to open.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

/**
 * Opens the technical support page for the current event.
 */
public final class SupportLinkClickListener implements View.OnClickListener {
    public final LoginActivity delegate;

    public SupportLinkClickListener(final LoginActivity delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(final View v) {
        // %s formats with String.valueOf, so a null event ID appears as the text "null" in the
        // address.
        String url = String.format("https://www.support-portal.example/support/index.asp?EventID=%s", delegate.getAppInfo().getEventID());
        Navigator.openLinkOrPdf(delegate.activity, url);
    }
}
