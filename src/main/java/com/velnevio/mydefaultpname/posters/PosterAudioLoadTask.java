/*
 * Fetches a poster's audio assets off the main thread by running a PosterAssetsFeed for the
 * activity's conference and the poster's harvester PID, then starts the audio service once the
 * feed returns; the feed's result is not used.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.base.AsyncTaskCoroutine;
import com.velnevio.mydefaultpname.posters.audio.PosterAssetsFeed;

class PosterAudioLoadTask extends AsyncTaskCoroutine {
    final PosterDisplayActivity activity;

    PosterAudioLoadTask(PosterDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Object doInBackground(Object[] params) {
        PosterAssetsFeed feed = new PosterAssetsFeed(activity.getConference(), activity.poster.getPosterHarvesterPID());
        return feed.execute();
    }

    @Override
    public void onPostExecute(Object result) {
        PosterDisplayActivity.startAudioService(activity);
    }
}
