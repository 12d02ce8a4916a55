/*
 * Decides whether the attendee list must be downloaded and from where, and parses it with
 * AttendeeHandler. When the config gives an attendee zip, that zip address is fetched and then
 * stored in a preference keyed by the app event id, and a later check with the same zip skips the
 * load. Without a zip, a query URL is built from the base URL, event id, account id and access
 * level.
 */
package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads attendee data from the server.
 */
public class AttendeeXmlLoader extends ConferenceDataLoader {

	public AttendeeXmlLoader(final Conference conf) 
	{
		super(conf);
	}
	
	/**
	 * Gets attendee zip.
	 * @return the zip file for attendees for the event.
	 */
	private String getZip()
	{
		return conference.getConfig().getAttendeeZip();
	}
	
	@Override
	public boolean isRequired()
	{
		// The same zip was already saved for this event
		if (StringUtils.isNotEmpty(getZip())
				&& StringUtils.getPreference("attendeeZip" + conference.getAccount().getAppEventID()).equals(getZip()))
		{
			return false;
		}
		return conference.getConfig().hasAttendees(); 
	}

	@Override
	protected void afterLoad()
	{
		// Only zip downloads are recorded. Without a zip, isRequired never skips, so the query URL
		// is requested each time the config has attendees.
		if (StringUtils.isNotEmpty(getZip()))
		{
			StringUtils.savePreference("attendeeZip" + conference.getAccount().getAppEventID(), getZip());
		}
	}

	@Override
	protected String getUrl()
	{
		if (StringUtils.isNotEmpty(getZip()))
		{
			return getZip();
		}
		else
		{
			return String.format(
					"%s/app/attendees/attendeeDocking2016-01.asp?EventID=%s&unixStamp=0&AccountID=%s&aal=%s&source=android",
					getBaseUrl(), getEventId(),
					conference.getAccount().getAccountID(),
					conference.getAccount().getAccountAccessLevel());
		}
	}

	@Override
	protected DefaultHandler createHandler()
	{
		return new AttendeeHandler(
				EventScribeApplication.getInstance(),
				conference);
	}
}
