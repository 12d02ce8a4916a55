/*
 * Parses the user's schedule XML through SAX callbacks and stores the result with
 * MeetingRepository. startDocument opens the repository and an empty list, startElement creates a
 * MeetingData at each scheduleData tag, and endElement fills that meeting from base64-decoded
 * child text and adds it to the list when scheduleData closes. When the data element closes, each
 * parsed meeting is matched to a stored row by guid and event, and the list is saved before stale
 * rows are deleted. startDocument must run before any endElement, since the list and repository
 * start out null.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.utils.TimeOffsetCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This {@link org.xml.sax.helpers.DefaultHandler} parses the XML
 * of the user's schedule.
 */
public class MeetingScheduleXmlHandler extends BaseXmlHandler {

    /**
     * True between the start and end of scheduleData; child elements outside that span are ignored
     * by endElement.
     */
    private boolean inScheduleData = false;

    private MeetingData currentMeeting = null;

    private List<MeetingData> meetings = null;
    private MeetingRepository meetingDao = null;

    /**
     * A single Calendar instance is reused for every meeting's start time calculation.
     */
    private Calendar calendar = Calendar.getInstance();

    private TimeOffsetCalculator utcOffset = null;

    /**
     * Create a new handler with the given context.
     *
     * @param context The application's context.
     * @param conference The {@link Conference}
     */
    public MeetingScheduleXmlHandler(Context context, Conference conference) {
        super(context, conference);

        // The conference's uto config string must be an integer; otherwise Integer.parseInt throws
        // NumberFormatException and construction fails.
        utcOffset = new TimeOffsetCalculator(
                Integer.parseInt(conference.getConfig().getUto()));
    }

    /**
     * Stores the finished meeting fields and saves all meetings at the end of the data.
     */
    @Override
    public void endElement(final String uri, final String name, final String qName)
            throws SAXException {
        // The text is taken and the buffer emptied at every end tag, so each element's value
        // starts from nothing.
        String theString = textBuffer.toString();
        textBuffer.setLength(0);

        // Check if finished
        if (name.equals("data")) {

            // One QueryParams is reused and cleared per meeting so the guid and event of the
            // previous lookup do not carry into the next.
            QueryParams params = new QueryParams();
            List<MeetingData> saveMeetings = new ArrayList<>(meetings.size());

            // Match existing meetings by GUID
            for (MeetingData data : meetings) {
                params.clear();
                if (StringUtils.isNotEmpty(data.getGuid())) {
                    params.put("guid", data.getGuid());
                    params.put("appEventID", conference.getEventId());

                    // A stored meeting with the same guid in this event passes its id to the
                    // parsed one; meetings with an empty guid skip the lookup and keep the id they
                    // were parsed with.
                    MeetingData existingData = meetingDao.findFirst(params);
                    if (existingData != null) {
                        data.setId(existingData.getId());
                    }
                }

                data.setAppClientID(conference.getClientId());
                data.setAppEventID(conference.getEventId());
                saveMeetings.add(data);
            }

            meetingDao.saveAll(saveMeetings);

            // Delete stale individual meetings
            meetingDao.deleteStale(saveMeetings, conference.getEventId());

        } else if (name.equals("scheduleData")) {
            // Finished with one meeting so save it
            inScheduleData = false;
            // Child elements close before their parent, so date and start time are already set
            // when the start time is computed here.
            currentMeeting.setCalculatedStartUnix(calendar, utcOffset);
            meetings.add(currentMeeting);

        } else if (inScheduleData) {

            // Get data and decode it
            String decoded = EventHelper.decodeBase64Safe(theString);
            if (name.equals("sid")) {
                currentMeeting.setServerId(decoded);
            } else if (name.equals("title")) {
                currentMeeting.setTitle(decoded);
            } else if (name.equals("notes")) {
                currentMeeting.setNotes(decoded);
            } else if (name.equals("date")) {
                currentMeeting.setDate(decoded);
            } else if (name.equals("startTime")) {
                currentMeeting.setStartTime(decoded);
            } else if (name.equals("endTime")) {
                currentMeeting.setEndTime(decoded);
            } else if (name.equals("location")) {
                currentMeeting.setLocation(decoded);
            } else if (name.equals("guid")) {
                currentMeeting.setGuid(decoded);
            } else {
                // Unknown elements reach the base handler with the raw text, not the decoded value
                // used by the known fields above.
                handleUnknownElement(currentMeeting, name, theString);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        meetingDao = new MeetingRepository(context);
        meetings = new ArrayList<>();
    }

    /**
     * Starts a new meeting when a schedule entry begins.
     */
    @Override
    public void startElement(final String namespaceURI, final String name,
            final String qName, final Attributes atts) throws SAXException {
        try {
            if (!name.equals("data")) {
                if (name.equals("scheduleData")) {

                    // Each entry replaces currentMeeting; the previous one was already added to
                    // the list when its end tag closed.
                    inScheduleData = true;
                    currentMeeting = new MeetingData();

                }

            }
        } catch (Exception e) {
        }
    }
}
