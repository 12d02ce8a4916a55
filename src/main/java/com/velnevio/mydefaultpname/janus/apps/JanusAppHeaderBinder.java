/*
 * Chooses the text in bind from the flag fixed at construction and the model's two date fields,
 * casting the model to JanusAppData and the view to TextView; bound does nothing.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Puts the event's dates into a TextView: the short form ("Nov 8-11") when shortDates is set and
 * the event has one, else the full dates.
 */
public class JanusAppHeaderBinder implements ViewBinder {

    private final boolean shortDates;

    public JanusAppHeaderBinder(boolean shortDates) {
        this.shortDates = shortDates;
    }

	@Override
	public void bind(Object model, View view, int position) {
        JanusAppData app = (JanusAppData) model;
        TextView datesView = (TextView) view;
        // When short dates are wanted but the event has none, the full dates are shown instead.
        // With shortDates false the short form is never read.
        String dates = shortDates ? StringUtils.defaultIfEmpty(app.getDatesShort(), app.getDates())
                : app.getDates();
        datesView.setText(dates);
	}

	@Override
	public void bound(View view) {
	}
}
