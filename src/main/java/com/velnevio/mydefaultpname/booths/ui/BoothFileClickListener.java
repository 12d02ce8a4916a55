/*
 * Opens the booth file externally when the brochure button is tapped, reading fragment.booth at
 * tap time, not at construction.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

class BoothFileClickListener implements View.OnClickListener {

    final ExhibitorDisplayFragment fragment;

    BoothFileClickListener(ExhibitorDisplayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Navigator.openUrlExternal(fragment.getActivity(), fragment.booth.getBoothFile());
    }
}
