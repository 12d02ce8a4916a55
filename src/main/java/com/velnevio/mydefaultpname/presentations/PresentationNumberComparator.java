/*
 * Comparator that sorts Presentations by number, with numbered rows before unnumbered ones and the
 * title breaking ties.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.attendees.StringUtils;

import java.util.Comparator;

/**
 * Orders Presentation by presentation number: numerically when both numbers are whole numbers,
 * else as text ignoring case; rows without a number go last, then by title.
 */
public class PresentationNumberComparator implements Comparator {

    public PresentationNumberComparator() {
    }

    public int compare(Object arg1, Object arg2) {
        Presentation obj1 = (Presentation) arg1;
        Presentation obj2 = (Presentation) arg2;
        String n1 = obj1.getNumber();
        String n2 = obj2.getNumber();
        boolean has1 = StringUtils.isNotEmpty(n1);
        boolean has2 = StringUtils.isNotEmpty(n2);
        // When both numbers are whole numbers, they compare numerically, so "9" precedes "10";
        // otherwise as text, so "A10" precedes "A9". Values such as "07" and "7" compare equal
        // numerically and return 0 without reaching the title.
        if (has1 && has2 && !n1.equalsIgnoreCase(n2)) {
            try {
                return Long.compare(Long.parseLong(n1.trim()), Long.parseLong(n2.trim()));
            } catch (NumberFormatException e) {
                return n1.compareToIgnoreCase(n2);
            }
        }
        // When exactly one number is present, the numbered presentation comes first.
        if (has1 != has2) {
            return has1 ? -1 : 1;
        }
        String t1 = obj1.getTitle() == null ? "" : obj1.getTitle();
        String t2 = obj2.getTitle() == null ? "" : obj2.getTitle();
        return t1.compareToIgnoreCase(t2);
    }
}
