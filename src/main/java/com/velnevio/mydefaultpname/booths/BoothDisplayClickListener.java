/*
 * A click listener whose onClick does nothing; the activity passed to its constructor is not
 * stored.
 */
package com.velnevio.mydefaultpname.booths;

import android.view.View;

class BoothDisplayClickListener implements View.OnClickListener {
    BoothDisplayClickListener(BoothDisplayActivity boothDisplayActivity) {
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored.
    }
}
