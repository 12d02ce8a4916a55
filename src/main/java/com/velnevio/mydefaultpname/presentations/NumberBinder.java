/*
 * Binds a presentation row's label into a TextView: the formatter joins the number and the title,
 * and the result is rendered as HTML.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.Html;
import android.widget.TextView;

import com.velnevio.mydefaultpname.formatting.SessionLabelFormatter;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

/**
 * The title of a presentation row: its number and title through the formatter (which leaves the
 * number out when numbers are off).
 */
public class NumberBinder implements ViewBinder<PresentationData, TextView> {

	private final SessionLabelFormatter formatter;

	public NumberBinder(SessionLabelFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void bind(PresentationData item, TextView view, int position) {
		// Html.fromHtml interprets the formatted string as markup, so tags in a title are rendered
		// and not shown as text; the position is not used.
		view.setText(Html.fromHtml(formatter.format(item.getNumber(), item.getTitle())));
	}

	@Override
	public void bound(TextView view) {
		// nothing
	}
}
