/*
 * Binds one JanusAppData to a row view for the recycler adapter: bind copies the event and client
 * into the title and subtitle views, and bound adds nothing afterward.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.nagc2018.R;

/**
 * Fills a row of the event list: the event's name as its title and the organising client below.
 */
public class JanusAppRowMapper implements ViewBinder {

	@Override
	public void bind(Object model, View row, int position) {
        // The model must be a JanusAppData, or the cast throws ClassCastException.
        JanusAppData app = (JanusAppData) model;
        TextView title = (TextView) row.findViewById(R.id.title);
        // A missing view is skipped, so layouts without a title or subtitle still bind.
        if (title != null) {
            title.setText(app.getEvent());
        }
        TextView subtitle = (TextView) row.findViewById(R.id.subtitle);
        if (subtitle != null) {
            subtitle.setText(app.getClient());
        }
	}

	@Override
	public void bound(View row) {
	}
}
