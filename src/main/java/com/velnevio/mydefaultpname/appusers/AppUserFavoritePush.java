/*
 * Sends one favorite change to the server by putting the sync record's six @@@-separated post
 * fields into a query string after the lastFetched base, then returns the download result.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;

public class AppUserFavoritePush implements SyncHandler {

    @Override
    public boolean sync(final SyncData syncData, final String lastFetched) {
        // If there are fewer than six parts, reading the fields below throws
        // ArrayIndexOutOfBoundsException.
        String[] post = syncData.getPostData().split("@@@");

        final String url = String.format(
                "%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&appUserID=%s&date=%s&isScheduled=%s&source=android",
                lastFetched, post[0], post[1], post[2], post[3], post[4], post[5]);

        return FileDownloader.download(url);
    }


}
