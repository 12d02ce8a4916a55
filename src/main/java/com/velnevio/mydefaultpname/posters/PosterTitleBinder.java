/*
 * Sets a poster row's title from its HTML text and applies a fixed text color supplied at
 * construction.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;

class PosterTitleBinder implements ViewBinder {
  private final int textColor;

  public PosterTitleBinder(int textColor) {
    this.textColor = textColor;
  }

  @Override
  public void bind(Object item, View v, int position) {
    PosterData poster = (PosterData) item;
    TextView text = (TextView) v;
    text.setText(Html.fromHtml(poster.getPosterTitle()));
  }

  /**
   * The color is applied in bound rather than bind, so it is set per view instead of per item.
   */
  @Override
  public void bound(View v) {
    TextView text = (TextView) v;
    text.setTextColor(textColor);
  }
}
