/*
 * Configures a ConferenceDataLoader for the user's schedule: the URL combines the base URL, the
 * account's event, client and account ids, a fixed version value and an android source flag, and
 * the response is handed to a MeetingScheduleXmlHandler built with the application instance and
 * this conference. isRequired reports true.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

public class MeetingScheduleDockingTask extends ConferenceDataLoader {

    public MeetingScheduleDockingTask(Conference conference) {
        super(conference);
    }

    @Override
    protected String getUrl() {
        return String.format("%s/app/userSchedules/UserScheduleDocking2016-01.asp?EventID=%s&ClientID=%s&AccountID=%s&version=%s&source=android",
                getBaseUrl(),
                conference.getAccount().getAccountEventID(),
                conference.getAccount().getAccountClientID(),
                conference.getAccount().getAccountID(),
                "2f8b037e");
    }

    @Override
    protected DefaultHandler createHandler() {
        return new MeetingScheduleXmlHandler(EventScribeApplication.getInstance(), conference);
    }

    @Override
    public boolean isRequired() {
        return true;
    }
}
