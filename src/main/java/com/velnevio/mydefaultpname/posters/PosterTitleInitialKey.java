package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.recycler.SectionIndexer.HeaderTextProvider;

/**
 * Section header is the first letter or digit of the title, upper-cased.
 */
public final class PosterTitleInitialKey implements HeaderTextProvider {

  public static final PosterTitleInitialKey INSTANCE = new PosterTitleInitialKey();

  @Override public final CharSequence call(Object input) {
    final PosterData poster = (PosterData) input;
    // A title with no letters or digits leaves an empty string, which is grouped under "#".
    final String initials = poster.getPosterTitle()
        .replaceAll("[^A-Za-z0-9]", "");
    if (initials.isEmpty()) {
      return "#";
    }
    return initials
        .substring(0, 1)
        .toUpperCase();
  }

  private PosterTitleInitialKey() {
  }
}
