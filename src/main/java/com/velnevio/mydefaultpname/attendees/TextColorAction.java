/*
 * ButterKnife Action that sets one fixed text colour on each view it is applied to. Every view
 * must be a TextView or the cast throws, and the index is ignored.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.TextView;

import butterknife.Action;

public final class TextColorAction implements Action
{
	public final int color;

	@Override
	public final void apply(View view, int index)
	{
		int textColor = color;
		TextView textView = (TextView) view;
		textView.setTextColor(textColor);
	}

	public TextColorAction(int color)
	{
		this.color = color;
	}
}
