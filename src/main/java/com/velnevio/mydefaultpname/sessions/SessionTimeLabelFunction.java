/*
 * Produces a section header label for a presentation from its start time, falling back to the
 * session header start when the start is empty. The label is either that start alone or a "start -
 * end" range, depending on the format flag.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;

public final class SessionTimeLabelFunction implements SectionIndexer.HeaderTextProvider {

  public final String format;

  public SessionTimeLabelFunction(String format) {
    this.format = format;
  }

  @Override
  public final CharSequence call(Object o) {
    PresentationData value = (PresentationData) o;
    String start = value.getStart();
    if (value.getStart().equals("")) {
      start = value.getSessionHeaderStart();

    }
    // With format "1" and a non-null session start, the start alone is returned; any other format
    // turns start 9:00 and end 9:30 into "9:00 - 9:30".
    return format.equals("1")
            && value.getSessionStartUnix().equals(
                    value.getSessionStartUnix()) ? (start) : String.format(
            "%s - %s", start, value.getEnd());
  }
}
