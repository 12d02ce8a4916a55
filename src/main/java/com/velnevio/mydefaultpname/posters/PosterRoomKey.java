/*
 * Section header provider that groups posters by their room value, returned as stored, null
 * included.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionIndexer.HeaderTextProvider;

public final class PosterRoomKey implements HeaderTextProvider {

  public static final PosterRoomKey INSTANCE = new PosterRoomKey();

  @Override public final CharSequence call(Object input) {
    final PosterData poster = (PosterData) input;
    return poster.getRoom();
  }

  private PosterRoomKey() {
  }
}
