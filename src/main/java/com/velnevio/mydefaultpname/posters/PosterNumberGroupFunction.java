/*
 * Groups posters into header buckets by the hundreds of their poster number, so "247" gives "200".
 * Numbers that aren't numeric or fail to parse fall under "@".
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.recycler.SectionIndexer.HeaderTextProvider;

public final class PosterNumberGroupFunction implements HeaderTextProvider {
  public static final PosterNumberGroupFunction INSTANCE = new PosterNumberGroupFunction();

  @Override
  public final CharSequence call(Object item) {
    PosterData poster = (PosterData) item;
    String posterNumber = poster.getPosterNumber();
    try {
      if (StringUtils.isNumeric(posterNumber)) {
        if (posterNumber.contains(" ")) {
          // If the number has a space, only the part before it is parsed, so "1305 A", when
          // accepted as numeric, gives "1300".
          return (Integer.parseInt(posterNumber.substring(0, posterNumber.indexOf(' '))) / 100) * 100 + "";
        } else {
          return (Integer.parseInt(posterNumber) / 100) * 100 + "";
        }

      }
    } catch (NumberFormatException e) {
      timber.log.Timber.e(e);
    }
    return "@";
  }

  private PosterNumberGroupFunction() {}
}
