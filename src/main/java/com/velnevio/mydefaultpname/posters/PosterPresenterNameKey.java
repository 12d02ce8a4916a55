/*
 * Section header provider keyed on presenter name as "Last, First", such as "Lee, Sam".
 * String.format turns a null part into "null".
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionIndexer.HeaderTextProvider;

public final class PosterPresenterNameKey implements HeaderTextProvider {

  public static final PosterPresenterNameKey INSTANCE = new PosterPresenterNameKey();

  @Override public final CharSequence call(Object input) {
    final PosterData poster = (PosterData) input;
    return String.format(
        "%s, %s",
        poster.getPosterPresenterLastname(),
        poster.getPosterPresenterFirstName());
  }

  private PosterPresenterNameKey() {
  }
}
