/*
 * Casts the model to JanusAppData and the view to TextView, so binding any other type throws
 * ClassCastException. The lines are collected in one StringBuilder and set in a single call, and
 * bound needs no cleanup.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * Puts the event's dates and place into a TextView, one per line ("November 8-11, 2018" then
 * "Springfield, IL" and the country); lines without a value are left out.
 */
public class JanusAppDetailBinder implements ViewBinder {

	@Override
	public void bind(Object model, View view, int position) {
        JanusAppData app = (JanusAppData) model;
        StringBuilder details = new StringBuilder();
        append(details, app.getDates());
        append(details, StringUtils.formatCityState(app.getCity(), app.getState()));
        append(details, app.getCountry());
        ((TextView) view).setText(details.toString());
	}

    private static void append(StringBuilder details, String line) {
        if (StringUtils.isNotEmpty(line)) {
            // The separator goes before every line after the first, so the text never starts or
            // ends with a newline. With only dates and country present, the text is the dates, a
            // newline, then the country.
            if (details.length() > 0) {
                details.append('\n');
            }
            details.append(line);
        }
    }

	@Override
	public void bound(View view) {
	}
}
