/*
 * Opens MissionDetailsActivity for one mission when its row is tapped, passing the mission's id as
 * the "missionId" extra.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.missions.Mission;
import com.velnevio.mydefaultpname.missions.MissionDetailsActivity;

class MissionClickListener implements View.OnClickListener {

    final Mission mission;

    MissionClickListener(MissionTile missionTile, Mission mission) {
        this.mission = mission;
    }

    @Override
    public void onClick(View v) {
        // Starts the activity from the tapped view's own context, so the listener keeps no context
        // of its own.
        Context c = v.getContext();
        Intent i = new Intent(c, MissionDetailsActivity.class);
        i.putExtra("missionId", mission.getId());
        c.startActivity(i);
    }
}
