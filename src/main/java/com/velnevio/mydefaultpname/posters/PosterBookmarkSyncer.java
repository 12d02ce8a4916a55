/*
 * Sends one queued poster bookmark change to the server. The stored post data is split on "@@@"
 * into nine fields that fill the bookmark URL, and the download's boolean result is returned.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;

public class PosterBookmarkSyncer implements SyncHandler {

  @Override
  public boolean sync(SyncData currentSync, String serverURL) {
    String syncString = currentSync.getPostData();

    // The -1 limit keeps trailing empty fields. "E@@@C@@@A@@@P@@@K@@@1@@@F@@@L@@@" yields nine
    // parts with an empty email, whereas the default limit would drop it and index 8 would throw.
    String[] bookmarkComponents = syncString.split("@@@", -1);

    String syncURL = String.format(
        "%s/app/posters/PosterBookmark2015-01.asp?EventID=%s&ClientID=%s&AccountID=%s&posterid=%s&AccountKey=%s&posterBookmark=%s&AccountFirstName=%s&AccountLastName=%s&AccountEmail=%s&source=android",
        serverURL, bookmarkComponents[0], bookmarkComponents[1],
        bookmarkComponents[2],
        bookmarkComponents[3], // 3 is posterID
        bookmarkComponents[4], // 4 is account key
        bookmarkComponents[5], bookmarkComponents[6], // 5 is bookmark, 6
                                                      // is FirstName
        bookmarkComponents[7], bookmarkComponents[8]);
    // 7 is LastName, 8 is email
    return FileDownloader.download(syncURL);
  }
}
