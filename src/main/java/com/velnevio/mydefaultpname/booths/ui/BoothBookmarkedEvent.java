/*
 * EventBus message from the booth list holding the BoothData instance it was given, fixed at
 * construction.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Posted by the booth list after a row's bookmark was toggled.
 */
public class BoothBookmarkedEvent {
    private final BoothData booth;

    public BoothBookmarkedEvent(BoothData booth) {
        this.booth = booth;
    }

    public BoothData getBooth() {
        return booth;
    }
}
