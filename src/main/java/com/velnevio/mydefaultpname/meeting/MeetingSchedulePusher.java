package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;
import com.velnevio.mydefaultpname.utils.HttpPoster;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sends one queued schedule change to the server and stores any server id it sends back.
 */
public class MeetingSchedulePusher implements SyncHandler {

    @Override
    public boolean sync(final SyncData syncData, final String urlBase) {

        // Get the data string from the SyncData item for this session
        String[] mid = syncData.getPostData().split("@@@");

        // Old data compatibility
        String guid = "";
        // Older entries have only 11 fields, so the GUID is sent empty.
        if (mid.length > 11) {
            guid = mid[11];
        }

        // Build the post string
        String postData = String.format("title=%s&notes=%s&date=%s&start=%s&end=%s"
                + "&location=%s&clientID=%s&eventID=%s&accountID=%s&scheduleID=%s&isScheduled="
                + "%s&source=android&guid=%s",
                urlEncode(mid[0]), urlEncode(mid[1]), urlEncode(mid[2]), urlEncode(mid[3]),
                urlEncode(mid[4]), urlEncode(mid[5]), urlEncode(mid[6]), urlEncode(mid[7]),
                urlEncode(mid[8]), urlEncode(mid[9]), urlEncode(mid[10]), urlEncode(guid));

        // Get the return XML
        String xmlString = HttpPoster.post(
                String.format("%s/app/userSchedules/UserSchedulePush2016-01.asp", urlBase), postData);

        // If the sid was updated, update it on the device
        if (StringUtils.isNotEmpty(xmlString)) {
            String[] responseParts = xmlString.split("@");
            // A reply counts only with exactly three "@" parts and the expected first part; the
            // third part is the new server id.
            if ((responseParts.length == 3) && "Quillfeather".equals(responseParts[0])) {

                // And Updated - update the s_id on the device
                BaseDao<MeetingData, Integer> dao
                        = new MeetingRepository(EventScribeApplication.getInstance());
                // The sync data id must be an integer id of a stored meeting.
                MeetingData s = dao.findById(Integer.parseInt(syncData.getDataId()));

                // "1" in the second part means the server assigned or changed the id.
                if ("1".equals(responseParts[1]) && s != null) {
                    s.setServerId(responseParts[2]);
                    dao.update(s);
                }
            }
        }

        // Any non-empty reply counts as pushed, even if it does not match the expected format.
        return StringUtils.isNotEmpty(xmlString);
    }

    /**
     * Encodes the given string and returns it as a new String.
     *
     * @return A URL encoded version of the incoming String.
     */
    String urlEncode(final String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException uee) {
            // Falls back to the raw text if UTF-8 is unavailable.
            return s;
        }
    }
}
