/*
 * Toggles the visited flag of the booth shown in a BoothDisplayActivity, through the activity's
 * booth and loader fields. The flag is saved locally and a BoothVisitedEvent is posted. The booth
 * is then sent with BoothSyncTask, and a background event sync follows.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.booths.ui.BoothVisitedEvent;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.menu.MenuGroup;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.sync.SyncManager;

import org.greenrobot.eventbus.EventBus;

class BoothVisitedToggle implements MenuGroup {
    final BoothDisplayActivity activity;

    BoothVisitedToggle(BoothDisplayActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean isVisited() {
        return StringUtils.isTrue(activity.booth.getVisited());
    }

    @Override
    public void toggleVisited() {
        // A value StringUtils.isTrue accepts becomes "0"; any other value becomes "1".
        if (StringUtils.isTrue(activity.booth.getVisited())) {
            activity.booth.setVisited("0");
        } else {
            activity.booth.setVisited("1");
        }
        activity.boothLoader.update(activity.booth);
        // Posted right after the local save, so listeners are told before the sync calls run.
        EventBus.getDefault().post(new BoothVisitedEvent(activity.booth));
        SyncManager sm = new SyncManager(activity.getApplicationContext(), activity.getConference());
        SyncHelper sh = new SyncHelper(activity.getApplicationContext());
        new BoothSyncTask(sm, sh, activity.getConference().getAccount()).sync(activity.booth);

        Navigator.syncEventInBackground(activity.getApplicationContext(), activity.getConference().getEventId());
    }
}
