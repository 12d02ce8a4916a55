/*
 * EventBus message holding the BoothData instance whose visited flag changed, fixed at
 * construction.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Posted after a booth's visited flag was toggled and saved.
 */
public class BoothVisitedEvent {
    private final BoothData booth;

    public BoothVisitedEvent(BoothData booth) {
        this.booth = booth;
    }

    public BoothData getBooth() {
        return booth;
    }
}
