/*
 * Click listener that opens the attendee profile from the clicked view's context; its tile
 * argument is ignored.
 */
package com.velnevio.mydefaultpname.tiles;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;

class TileClickListener implements View.OnClickListener {
    TileClickListener(AttendeeProfileTile tile) {}

    @Override
    public void onClick(View v) {
        Navigator.openAttendeeProfile(v.getContext(), true);
    }
}
