/*
 * Binds a JanusAppData's icon text into a TextView; the model and view must be those types or the
 * casts throw ClassCastException.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class JanusAppTextBinder implements ViewBinder {

	@Override
	public void bind(Object model, View view, int position) {
        JanusAppData janusApp = (JanusAppData) model;
        TextView iconView = (TextView) view;
        iconView.setText(janusApp.getIconText());
	}

	@Override
	public void bound(View view) {
        TextView iconView = (TextView) view;
    }
}
