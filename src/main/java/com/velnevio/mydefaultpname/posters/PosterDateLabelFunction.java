/*
 * Builds section header text for poster lists as the poster's date followed by its time range,
 * e.g. "Monday, 9:00 - 10:00". One shared instance is used.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionIndexer.HeaderTextProvider;

public final class PosterDateLabelFunction implements HeaderTextProvider {
  public static final PosterDateLabelFunction INSTANCE = new PosterDateLabelFunction();

  @Override
  public final CharSequence call(Object item) {
    PosterData poster = (PosterData) item;
    return poster.getPosterDate() + ", " + String.format("%s - %s", poster.getStartTime(), poster.getEndTime());
  }

  private PosterDateLabelFunction() {}
}
