/*
 * Turns one queued speaker-bookmark change into a request to the planner's favourites endpoint and
 * returns the boolean from FileDownloader.download as the sync result.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;

/**
 * Pushes one speaker bookmark ("PresenterData" SyncData, see Presenter.createSyncable) to the
 * planner's favourites push, as the app-user and poster-speaker pushes do.
 */
public class PresenterFavoritePush implements SyncHandler {

    @Override
    public boolean sync(SyncData syncData, String baseUrl) {
        // Six "@@@" fields: event, account, account key, presenter, unix time, bookmarked flag.
        String[] post = syncData.getPostData().split("@@@");
        // The six split fields go into the query string in order. String.split drops trailing
        // empty fields, so an empty last field, or fewer than six fields, makes post[5] throw
        // ArrayIndexOutOfBoundsException.
        String url = String.format(
                "%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&presenterID=%s&date=%s&isScheduled=%s&source=android",
                baseUrl, post[0], post[1], post[2], post[3], post[4], post[5]);
        return FileDownloader.download(url);
    }
}
