/*
 * Sets a presentation row's text as HTML built from its number and title, choosing the formatter
 * and line limit by whether the item has an id. Items without an id use the super-session
 * formatter and the configured session line count, and items with one use the session formatter
 * with no line limit.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.widget.TextView;

import com.velnevio.mydefaultpname.formatting.SessionLabelFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PresentationTextBinder implements ViewBinder<PresentationData, TextView> {

	private final SessionLabelFormatter superSessionFormatter;
	private final SessionLabelFormatter sessionFormatter;
	private PresentationSettings settings;

	public PresentationTextBinder(SessionLabelFormatter superSessionFormatter, SessionLabelFormatter sessionFormatter, PresentationSettings settings) {
		this.superSessionFormatter = superSessionFormatter;
		this.sessionFormatter = sessionFormatter;
		this.settings = settings;
	}

	@Override
	public void bind(PresentationData item, TextView view, int position) {
		if (item.getId() == null) {
			// The formatter's string is parsed as HTML, so markup in the template or the title is
			// rendered rather than shown as text.
			view.setText(Html.fromHtml(superSessionFormatter.format(item.getNumber(), item.getTitle())));
			// Header rows set max lines; presentation rows clear it again because views are
			// recycled between both kinds of row.
			view.setMaxLines(settings.getNumberOfSessionLines());
		} else {
			view.setText(Html.fromHtml(sessionFormatter.format(item.getNumber(), item.getTitle())));
			view.setMaxLines(Integer.MAX_VALUE);
		}
	}

	@Override
	public void bound(TextView view) {
		// nothing
	}
}
