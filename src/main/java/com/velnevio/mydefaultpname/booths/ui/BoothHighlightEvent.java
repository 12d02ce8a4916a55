/*
 * EventBus message holding the BoothData instance to highlight on the map, fixed at construction.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Asks the map to show and highlight a booth.
 */
public class BoothHighlightEvent {
    private final BoothData booth;

    public BoothHighlightEvent(BoothData booth) {
        this.booth = booth;
    }

    public BoothData getBooth() {
        return booth;
    }
}
