/*
 * Turns one queued favorite change into a request to the server's favorite push endpoint and
 * returns whether FileDownloader.download reported success. The record's post data holds six
 * fields joined by "@@@".
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;

public class FavoriteSyncTask implements SyncHandler
{
    
    @Override
    public boolean sync(SyncData syncData, String baseUrl)
    {
        
        String postData = syncData.getPostData();
        
        // The six fields map in order to the eventID, accountID, accountKey, posterpresenterID,
        // date and isScheduled query parameters. split drops trailing empty fields, so a record
        // ending in an empty isScheduled gives only five elements, and reading index 5 throws.
        String[] postInfoArray = postData.split("@@@");
        
        String postUrl = String.format(
                "%s/app/planner/FavPush2016-02.asp?eventID=%s&accountID=%s&accountKey=%s&posterpresenterID=%s&date=%s&isScheduled=%s&source=android",
                baseUrl,
                postInfoArray[0], 
                postInfoArray[1],
                postInfoArray[2],
                postInfoArray[3],
                postInfoArray[4],
                postInfoArray[5]);
        
        return FileDownloader.download(postUrl);
    }

}
