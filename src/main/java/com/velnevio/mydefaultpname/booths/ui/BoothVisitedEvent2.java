/*
 * EventBus message from the booth list holding the BoothData instance given, fixed at
 * construction.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Posted by the booth list after a row's visited flag was toggled.
 */
public class BoothVisitedEvent2 {
    private final BoothData booth;

    public BoothVisitedEvent2(BoothData booth) {
        this.booth = booth;
    }

    public BoothData getBooth() {
        return booth;
    }
}
