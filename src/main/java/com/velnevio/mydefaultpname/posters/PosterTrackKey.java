/*
 * Section header provider that groups posters by their track value, returned as stored.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionIndexer.HeaderTextProvider;

public final class PosterTrackKey implements HeaderTextProvider {

  public static final PosterTrackKey INSTANCE = new PosterTrackKey();

  @Override public final CharSequence call(Object input) {
    final PosterData poster = (PosterData) input;
    return poster.getPosterTrack();
  }

  private PosterTrackKey() {
  }
}
