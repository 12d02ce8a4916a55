/*
 * Shows a session's name rendered as HTML and limits the view to a line count fixed when the
 * binder is created.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class SessionNameBinder implements ViewBinder<SessionData, TextView> {
	private final int maxLines;

	public SessionNameBinder(final int maxLines) {
		this.maxLines = maxLines;
	}

	@Override
	public void bind(SessionData session, TextView view, int position) {
		view.setText(Html.fromHtml(session.getSessionName()));
	}

	@Override
	public void bound(TextView view) {
		// The same limit applies to every row, whatever the session.
		view.setMaxLines(maxLines);
	}
}
