/*
 * Opens the exhibitor's Facebook value as an external URL when its icon is tapped; the fragment
 * attaches this listener only when that value is non-empty.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

class FacebookClickListener implements View.OnClickListener {

    final ExhibitorDisplayFragment fragment;

    FacebookClickListener(ExhibitorDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Navigator.openUrlExternal(fragment.getActivity().getApplicationContext(),fragment.booth.getCompanyFacebook());
    }
}
