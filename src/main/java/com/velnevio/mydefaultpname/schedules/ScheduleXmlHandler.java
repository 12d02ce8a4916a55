/*
 * SAX handler that turns schedule feed XML into ScheduleData, CourseData, SessionData and
 * TrackData records and writes them to their stores. startElement opens a new current record on a
 * record tag and stamps it with the conference's event and client ids. endElement either assigns a
 * child tag's Base64-decoded text to a field of the open record, or closes the record and appends
 * it to its list. When an eventInformation or presenterInformation tag closes, all four lists are
 * saved, and stored rows of the event that are absent from them are deleted. textBuffer is
 * replaced at document start and cleared at every end tag.
 */
package com.velnevio.mydefaultpname.schedules;

import android.content.Context;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.courses.CourseStore;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.sessions.SessionDataDao;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.velnevio.mydefaultpname.tracks.TrackDataDao;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ScheduleXmlHandler extends BaseXmlHandler
{
	/**
	 * These flags mark which record type is open. endElement tests them in the order schedule,
	 * course, session, track. Field tags shared by several types, such as "c", "id" or "ssLabel",
	 * therefore go to the first open record in that order.
	 */
	private boolean inScheduleData = false;
    private boolean inCourseData = false;
    private boolean inSessionData = false;
    private boolean inTrackData = false;

	/**
	 * These lists stay null until startDocument creates them. They are only reset there, so they
	 * grow for the whole document.
	 */
	private List<ScheduleData> schedules = null;
    private List<CourseData> courses = null;
    private List<SessionData> sessions = null;
    private List<TrackData> tracks = null;

	/**
	 * These initial instances are replaced whenever the matching opening tag is seen.
	 */
	private ScheduleData currentSchedule = new ScheduleData();
    private CourseData currentCourse = new CourseData();
    private SessionData currentSession = new SessionData();
    private TrackData currentTrack = new TrackData();

	public ScheduleXmlHandler(Context context, Conference conference)
	{
		super(context, conference);
	}


	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		StringUtils.log("Schedule parser start document");
		// A fresh buffer and fresh lists for each document keep a reused handler from carrying
		// records over from an earlier parse.
		textBuffer = new StringBuffer();
        courses = new ArrayList<CourseData>();
        schedules = new ArrayList<ScheduleData>();
        sessions = new ArrayList<SessionData>();
        tracks = new ArrayList<TrackData>();
	}
	
	/**
	 * Container tags are ignored on start, and on end they trigger saving of everything collected
	 * so far.
	 */
	private boolean isContainerTag(String localName) {
		return localName.equals("eventInformation") || localName.equals("presenterInformation");
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if(isContainerTag(localName)) {
			return;
		}
        
		// The ids are stamped as each record opens. The stores' deleteMissing calls filter by this
		// event id.
		if(localName.equals("scheduleData"))
		{
			inScheduleData = true;
			currentSchedule = new ScheduleData();
			currentSchedule.setAppEventID(conference.getEventId());
			currentSchedule.setAppClientID(conference.getClientId());
		}
		else if(localName.equals("courseData"))
		{
			inCourseData = true;
			currentCourse = new CourseData();
			currentCourse.setAppEventID(conference.getEventId());
			currentCourse.setAppClientID(conference.getClientId());
		}
        else if(localName.equals("sessionData"))
		{
			inSessionData = true;
            currentSession = new SessionData();
			currentSession.setAppEventID(conference.getEventId());
			currentSession.setAppClientID(conference.getClientId());
		}
        else if(localName.equals("trackData"))
		{
			inTrackData = true;
            currentTrack = new TrackData();
			currentTrack.setAppEventID(conference.getEventId());
			currentTrack.setAppClientID(conference.getClientId());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		try
		{
            // The text is captured and the buffer emptied before branching, so the next element
            // starts with empty text. Container and record end tags discard the captured text.
            String tempval = textBuffer.toString();
			textBuffer.setLength(0);
			if(isContainerTag(localName)) {
				// Saving runs sessions, then courses, schedules and tracks. Each store upserts its
				// list and then deletes the event's rows that are absent from it. A second
				// container end tag saves the same accumulated lists again.
				SessionDataDao sessionDataDao = new SessionDataDao(context, conference);
				sessionDataDao.saveAll(sessions);
				sessionDataDao.deleteMissing(sessions);

				CourseStore courseStore = new CourseStore(context);
				courseStore.createOrUpdateAll(courses);
				courseStore.deleteMissing(courses, conference.getEventId());

				ScheduleStore scheduleStore = new ScheduleStore(context);
				scheduleStore.createOrUpdateAll(schedules);
				scheduleStore.deleteMissing(schedules, conference.getEventId());

				TrackDataDao trackDataDao = new TrackDataDao(context);
				trackDataDao.createOrUpdateAll(tracks);
				trackDataDao.deleteMissing(tracks, conference.getEventId());
			} else if (localName.equals("scheduleData")) {
				inScheduleData = false;
				// The slide cap is applied before the schedule is added, so the stores only
				// receive capped counts.
				applySlideAccessLimit(currentSchedule);
				schedules.add(currentSchedule);
				
			} else if (localName.equals("courseData")) {
				inCourseData = false;
				courses.add(currentCourse);
			} else if(localName.equals("sessionData")) {
                inSessionData = false;
				sessions.add(currentSession);
            } else if(localName.equals("trackData")) {
                inTrackData = false;
				tracks.add(currentTrack);
            } else {
				String rawValue = tempval;
				// The raw text is kept for handleUnknownElement, while known fields get the
				// decoded text.
				tempval = EventHelper.decodeBase64Safe(tempval);
				if (inScheduleData) {
					if (localName.equals("id")) {
						currentSchedule.setId(tempval);
					} else if (localName.equals("ct")) {
						currentSchedule.setCt(tempval);
					} else if (localName.equals("pID")) {
						currentSchedule.setPID(tempval);
					} else if (localName.equals("sID")) {
						currentSchedule.setSID(tempval);
					} else if (localName.equals("r")) {
						currentSchedule.setR(tempval);
					} else if (localName.equals("o")) {
						currentSchedule.setO(tempval);
					} else if (localName.equals("c")) {
						currentSchedule.setC(tempval);
					} else if (localName.equals("c2")) {
						currentSchedule.setC2(tempval);
					} else if (localName.equals("c3")) {

					} else if (localName.equals("pscus")) {
						currentSchedule.setPscus(tempval);
					} else if (localName.equals("psct")) {
						currentSchedule.setPsct(tempval);
					} else if (localName.equals("p2x")) {
						currentSchedule.setP2x(tempval);
					} else if (localName.equals("pams")) {
						currentSchedule.setPams(tempval);
					} else if (localName.equals("ppdf")) {
						currentSchedule.setPpdf(tempval);
					} else if (localName.equals("pct")) {
						currentSchedule.setPct(tempval);
					} else if (localName.equals("psc")) {
						currentSchedule.setPresentationSlideCount(tempval);
					} else if (localName.equals("pscusu")) {
						currentSchedule.setPscusu(tempval);
					} else if (localName.equals("p2xu")) {
						currentSchedule.setP2xu(tempval);
					} else if (localName.equals("pamsu")) {
						currentSchedule.setPamsu(tempval);
					} else if (localName.equals("pscu")) {
						currentSchedule.setPresentationSlideCountUpdated(tempval);
					} else if (localName.equals("ssLabel")) {
						currentSchedule.setSsLabel(tempval);
					} else if (localName.equals("ssOrder")) {
						currentSchedule.setSsOrder(tempval);
					} else if (localName.equals("aToken")) {
						currentSchedule.setPdfToken(tempval);
					} else if (localName.equals("aURL")) {
						currentSchedule.setPdfUrl(tempval);
					} else if (localName.equals("psal")) {
						// "Express" is rewritten to "Basic", so "Express,Premium" becomes
						// "Basic,Premium". applySlideAccessLimit later tests the account level
						// against this rewritten text.
						currentSchedule.setPresentationSlideAccessLevel(tempval.replace("Express", "Basic"));
					} else {
						// Unrecognised tags are passed on with their raw, undecoded text.
						handleUnknownElement(currentSchedule, localName, rawValue);
					}
				} else if (inCourseData) {
					if (localName.equals("c")) {
						currentCourse.setC(tempval);
					} else if (localName.equals("cT")) {
						currentCourse.setCT(tempval);
					} else if (localName.equals("cN")) {
						currentCourse.setCN(tempval);
					} else if (localName.equals("cD")) {
						currentCourse.setCD(tempval);
					} else {
						handleUnknownElement(currentCourse, localName, rawValue);
					}
				} else if (inSessionData) {
		            if (localName.equals("id")) {
		            	currentSession.setId(tempval);
		            } else if (localName.equals("changeToken")) {
		            	currentSession.setChangeToken(tempval);
		            } else if (localName.equals("number")) {
		            	currentSession.setNumber(tempval);
		            } else if (localName.equals("name")) {
		            	currentSession.setName(tempval);
		            } else if (localName.equals("timeStart")) {
		            	currentSession.setTimeStart(tempval);
		            } else if (localName.equals("timeEnd")) {
		            	currentSession.setTimeEnd(tempval);
		            } else if (localName.equals("timeStartUT")) {
		            	currentSession.setTimeStartUT(tempval);
		            } else if (localName.equals("timeEndUT")) {
		            	currentSession.setTimeEndUT(tempval);
		            } else if (localName.equals("ssLabel")) {
		            	currentSession.setSsLabel(tempval);
		            } else if (localName.equals("ssOrder")) {
		            	currentSession.setSsOrder(tempval);
		            } else if (localName.equals("date")) {
		            	currentSession.setDate(tempval);
		            } else if (localName.equals("harvPresID")) {
		            	currentSession.setHarvPresID(tempval);
		            } else if (localName.equals("abstract")) {
		            	currentSession.setSessionAbstract(tempval);
		            } else if (localName.equals("type")) {
		            	currentSession.setType(tempval);
		            } else {
						handleUnknownElement(currentSession, localName, rawValue);
					}
		        } else if (inTrackData) {
		            if (localName.equals("t")) {
		            	currentTrack.setId(tempval);
		            } else if (localName.equals("tT")) {
		            	currentTrack.setChangeToken(tempval);
		            } else if (localName.equals("tN")) {
		            	currentTrack.setTrackNumber(tempval);
		            } else if (localName.equals("tNa")) {
		            	currentTrack.setTrackName(tempval);
		            } else if (localName.equals("tD")) {
		            	currentTrack.setTrackDescription(tempval);
		            } else {
						handleUnknownElement(currentTrack, localName, rawValue);
					}
		        }
			}
		}
		catch (Exception ex)
		{
			// A failure in one element is logged and not rethrown, so parsing continues with the
			// next element.
			StringUtils.log("Exception while parsing schedule data: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	// Accounts outside the slide access level see at most one slide
	private void applySlideAccessLimit(ScheduleData schedule) {
		// The cap applies only when an access level is set, and the test is a substring match. For
		// example, level "Basic,Premium" with account "Premium" keeps the counts, while account
		// "Guest" turns "5" into "1". The values "0", "1" and empty are left unchanged. A
		// non-numeric count makes parseInt throw, the catch in endElement logs it, and that
		// schedule is not added.
		if (StringUtils.isNotEmpty(schedule.getPresentationSlideAccessLevel())) {
			if (!schedule.getPresentationSlideAccessLevel().contains(conference.getAccount().getAccountAccessLevel())) {
				String count = schedule.getPresentationSlideCount();
				if(StringUtils.isNotEmpty(count) && Integer.parseInt(count) > 1) {
					count = "1";
				}
				schedule.setPresentationSlideCount(count);
				
				// The updated slide count is capped the same way.
				count = schedule.getPresentationSlideCountUpdated();
				if(StringUtils.isNotEmpty(count) && Integer.parseInt(count) > 1) {
					count = "1";
				}
				schedule.setPresentationSlideCountUpdated(count);
			}
		}
	}
}
