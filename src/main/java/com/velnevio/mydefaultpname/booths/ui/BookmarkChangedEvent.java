/*
 * EventBus message holding the very BoothData instance the poster passed, fixed at construction.
 */
package com.velnevio.mydefaultpname.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;

/**
 * Posted after a booth's bookmark flag was toggled and saved.
 */
public class BookmarkChangedEvent {
    private final BoothData booth;

    public BookmarkChangedEvent(BoothData booth) {
        this.booth = booth;
    }

    public BoothData getBooth() {
        return booth;
    }
}
