/*
 * View binder that shows a poster's number, parsed as HTML, in a TextView. bound sets the text
 * color given to the constructor.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

class PosterNumberBinder implements ViewBinder {

  private final int textColor;

  public PosterNumberBinder(int textColor) {
    this.textColor = textColor;
  }

  @Override public void bind(Object data, View view, int viewIndex) {
    PosterData item = (PosterData) data;
    TextView text = (TextView) view;
    // The raw number goes in for the emptiness check and its HTML-parsed form as the shown text; 8
    // is the value of Android's View.GONE.
    StringUtils.setTextOrHide(text, item.getPosterNumber(), Html.fromHtml(item.getPosterNumber()), 8);
  }

  @Override public void bound(View view) {
    TextView text = (TextView) view;
    text.setTextColor(textColor);
  }
}
