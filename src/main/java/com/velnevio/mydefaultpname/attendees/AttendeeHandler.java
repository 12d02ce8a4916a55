/*
 * Collects attendee rows during SAX parsing and writes them all when the document ends.
 * startElement and endElement share the inherited textBuffer: each start clears it, and each end
 * reads and clears the text gathered since. endDocument first keeps the stored bookmarks by
 * attendee id, then deletes the event's rows, then saves the parsed rows with their restored flag.
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the attendee feed: {@code <attendees>} holding {@code <attendee>} rows whose child tags
 * are AttendeeData's columns (attendeeID, firstName, lastName, company, position, biography, city,
 * state, country, expertizeArea), each value Base64. At the end of the document the rows replace
 * the event's stored attendees; an attendee keeps the bookmark set on this device.
 */
public class AttendeeHandler extends BaseXmlHandler {

	private final List<AttendeeData> attendees = new ArrayList<AttendeeData>();
	private AttendeeData current = null;

	public AttendeeHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		textBuffer.setLength(0);
		if (name(localName, qName).equals("attendee")) {
			current = new AttendeeData();
			current.setAppEventID(conference.getEventId());
			// Both ids come from the conference for every row.
			current.setAppClientID(conference.getClientId());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String tag = name(localName, qName);
		// The text is trimmed before Base64 decoding, so whitespace around the encoded value does
		// not reach the decoder.
		String text = textBuffer.toString().trim();
		textBuffer.setLength(0);
		if (tag.equals("attendee")) {
			// A row without an id cannot be stored (attendeeID is the key).
			if (StringUtils.isNotEmpty(current.getAttendeeID())) {
				attendees.add(current);
			}
			current = null;
		} else if (current != null && !tag.equals("bookmarked") && !tag.equals("appEventID")
				&& !tag.equals("appClientID")) {
			// bookmarked, appEventID and appClientID tags are skipped, so the feed cannot
			// overwrite the local flag or the conference's ids; every other tag goes to the
			// inherited field setter.
			handleUnknownElement(current, tag, EventHelper.decodeBase64Safe(text));
		}
	}

	@Override
	public void endDocument() throws SAXException {
		AttendeeRepository repository = new AttendeeRepository(context);
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		Map<String, String> bookmarks = new HashMap<String, String>();
		// The old flags are read before the delete, because after it they would be gone.
		for (AttendeeData old : repository.query(params)) {
			bookmarks.put(old.getAttendeeID(), old.getBookmarked());
		}
		// Every stored attendee of the event is removed. An attendee missing from this feed
		// disappears, and an empty feed empties the event's rows.
		repository.delete(params);
		for (AttendeeData attendee : attendees) {
			String bookmarked = bookmarks.get(attendee.getAttendeeID());
			// The flag is normalised to "1" or "0". An id stored with "1" or "true" keeps "1"; a
			// new id finds nothing in the map, so null gives "0".
			attendee.setBookmarked(StringUtils.isTrue(bookmarked) ? "1" : "0");
			repository.save(attendee);
		}
	}

	private static String name(String localName, String qName) {
		// localName can be empty when the parser does no namespace processing, so the qualified
		// name is used instead.
		return localName != null && localName.length() > 0 ? localName : qName;
	}
}
