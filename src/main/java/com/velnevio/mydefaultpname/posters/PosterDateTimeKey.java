/*
 * Section header provider that groups posters by "<date> <start time>"; a poster on "Monday" at
 * "9:00" gets the header "Monday 9:00".
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionIndexer.HeaderTextProvider;

public final class PosterDateTimeKey implements HeaderTextProvider {

  public static final PosterDateTimeKey INSTANCE = new PosterDateTimeKey();

  @Override public final CharSequence call(Object input) {
    final PosterData poster = (PosterData) input;
    return String.format(
        "%s %s",
        poster.getPosterDate(),
        poster.getStartTime());
  }

  private PosterDateTimeKey() {
  }
}
