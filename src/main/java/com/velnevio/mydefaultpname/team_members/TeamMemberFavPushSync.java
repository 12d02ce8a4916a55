/*
 * Builds a request URL on the planner FavPush2016-02.asp endpoint from the sync data's name/value
 * parameters and returns FileDownloader's boolean result as the sync outcome.
 */
package com.velnevio.mydefaultpname.team_members;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;
import com.velnevio.mydefaultpname.sync.SyncParam;

public class TeamMemberFavPushSync implements SyncHandler {
    @Override
    public boolean sync(SyncData dataToSync, String xmlServerUrl) {
        // Example: params a=1 and b=2 give
        // base/app/planner/FavPush2016-02.asp?source=android&a=1&b=2& because each pair, like the
        // fixed source pair, ends with an ampersand.
        StringBuilder sb = new StringBuilder(String.format("%s/app/planner/FavPush2016-02.asp?source=android&", xmlServerUrl));
        if (dataToSync.hasParams()) {
            for (SyncParam syncParam : dataToSync.getParamCollection()) {
                sb.append(syncParam.getName());
                sb.append("=");
                sb.append(syncParam.getValue());
                sb.append("&");
            }
        }
        return FileDownloader.download(sb.toString());
    }
}
