/*
 * Sorts Presentations by handing their data rows to one shared PresentationDataOrderComparator.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Comparator;

/**
 * Orders Presentation by session order: the PresentationDataOrderComparator order of their rows
 * (super-session order, then start, session start and end, sort title).
 */
public class PresentationSessionOrderComparator implements Comparator {

    /**
     * Created once per comparator and reused for every comparison.
     */
    private final PresentationDataOrderComparator dataOrder = new PresentationDataOrderComparator();

    public PresentationSessionOrderComparator() {
    }

    public int compare(Object arg1, Object arg2) {
        // Both arguments must be Presentations; anything else fails the cast with
        // ClassCastException.
        return dataOrder.compare(((Presentation) arg1).getPresentationData(), ((Presentation) arg2).getPresentationData());
    }
}
