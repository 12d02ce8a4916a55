/*
 * Click handler that reloads the activity's poster from its repository by app event ID and the
 * posterId intent extra, stores the result back into activity.poster, and passes it to Navigator
 * to open or download.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.database.QueryParams;

public final class PosterOpenClickListener implements View.OnClickListener {
    public final PosterDisplayActivity activity;

    public PosterOpenClickListener(PosterDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        QueryParams query = new QueryParams();
        query.put("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
        query.put("posterID", this.activity.getIntent().getStringExtra("posterId"));
        // The assignment runs before the call, so activity.poster already holds the fresh query
        // result when Navigator receives it.
        Navigator.openPosterOrDownload(this.activity, this.activity.poster = this.activity.repository.findFirst(query),
                EventScribeApplication.getAccountDetails());
    }
}
