/*
 * Binds a MeetingItem's HTML text into a TextView, rendering the markup with Html.fromHtml, and
 * sets the view to GONE instead when that text is empty.
 */
package com.velnevio.mydefaultpname.meeting;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

public class HtmlTextBinder implements ViewBinder{
    @Override
    public void bind(Object item, View view, int position) {
        MeetingItem meetingItem = (MeetingItem) item;
        TextView notes = (TextView) view;


        if (StringUtils.isNotEmpty(meetingItem.getHtmlText())) {
            notes.setText(Html.fromHtml(meetingItem.getHtmlText()));
            notes.setVisibility(View.VISIBLE);
        }  else {
            // Visibility is set in both branches so the result never depends on what the view
            // showed before.
            notes.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        TextView notes = (TextView) view;
    }
}
