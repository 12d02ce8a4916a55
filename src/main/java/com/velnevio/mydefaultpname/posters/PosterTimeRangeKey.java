/*
 * Section header provider that groups posters by "<start> - <end>", such as "9:00 - 10:00". Empty
 * times give " - ", which PosterListItem.getSubtitle would instead turn into "@".
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionIndexer.HeaderTextProvider;

public final class PosterTimeRangeKey implements HeaderTextProvider {

  public static final PosterTimeRangeKey INSTANCE = new PosterTimeRangeKey();

  @Override public final CharSequence call(Object input) {
    final PosterData poster = (PosterData) input;
    // The header is built from the poster's times alone.
    return String.format(
        "%s - %s",
        poster.getStartTime(),
        poster.getEndTime());
  }

  private PosterTimeRangeKey() {
  }
}
