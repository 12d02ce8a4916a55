/*
 * Fills a TextView with the room and the authors of a presentation and hides the view when both
 * are empty. The authors text arrives as HTML and is rendered before it is joined.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class PresentationRoomAuthorsBinder implements ViewBinder {

	private final LabelProvider resourceLookup;
	/**
	 * This buffer is reused across bind calls. bindText clears it first, so text from a previous
	 * row never carries over.
	 */
	private StringBuilder textBuilder = new StringBuilder();
	
	public PresentationRoomAuthorsBinder(LabelProvider resourceLookup) {
		super();
		this.resourceLookup = resourceLookup;
	}
	@Override
	public void bind(Object data, View view, int position) {
		PresentationData pd = (PresentationData)data;
		
		TextView roomAuthors = (TextView) view;
		bindText(pd, roomAuthors);
	}
	
	public void bindText(PresentationData pd, TextView textView) {
		textBuilder.delete(0, textBuilder.length());
		if (StringUtils.isNotEmpty(pd.getRoom())) {
			// Label 6 from the provider prefixes the room. Room "B2" with authors "Ann" yields
			// "<label 6>: B2: Ann"; authors alone yield just "Ann".
			textBuilder.append(resourceLookup.getLabel(6));
			textBuilder.append(": ");
			textBuilder.append(pd.getRoom());
		}
		if (StringUtils.isNotEmpty(pd.getAuthorsDisplay())) {
			if (StringUtils.isNotEmpty(pd.getRoom())) {
				textBuilder.append(": ");
			}
			// Appending the Spanned returned by fromHtml and later calling toString keeps only the
			// rendered plain text.
			textBuilder.append(Html.fromHtml(pd.getAuthorsDisplay()));
		}
		if (textBuilder.length()>0) {
			textView.setText(textBuilder.toString());
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void bound(View view) {
		TextView authorsTextView = (TextView) view;
	}

}
