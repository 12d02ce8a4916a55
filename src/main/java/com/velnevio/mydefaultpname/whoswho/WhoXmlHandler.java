/*
 * SAX callbacks build rows in memory and write them only at endDocument. startElement clears the
 * inherited text buffer and opens a row at whoData. endElement hands each child's decoded text and
 * element name to the base class's handleUnknownElement, and closes the row at whoData. people and
 * current are the state shared between these calls.
 */
package com.velnevio.mydefaultpname.whoswho;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the Who's Who feed (inferred, see WhoXmlLoader): {@code <whosWho>} holding
 * {@code <whoData>} rows whose children are named after WhoData's fields (whoID, whoFN, whoLN,
 * whoORG, whoCity, whoBio, whoPhoto, c1..c10 ...), each value Base64. At the end of the document
 * the rows replace the event's stored ones; an entry keeps the bookmark and the added-to-contacts
 * flag set on this device.
 */
public class WhoXmlHandler extends BaseXmlHandler {

	private final List<WhoData> people = new ArrayList<WhoData>();
	private WhoData current = null;

	public WhoXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		textBuffer.setLength(0);
		if (localName.equals("whoData")) {
			current = new WhoData();
			current.setAppEventID(conference.getEventId());
			// These are defaults: the feed's own bookmarked and appEventID elements are skipped
			// below, so these values stand.
			current.setBookmarked("0");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String text = textBuffer.toString().trim();
		// Cleared here as well, so whitespace after a closing tag does not join the next element's
		// text.
		textBuffer.setLength(0);
		if (localName.equals("whoData")) {
			people.add(current);
			current = null;
		} else if (current != null && !localName.equals("bookmarked") && !localName.equals("appEventID")) {
			handleUnknownElement(current, localName, EventHelper.decodeBase64Safe(text));
		}
	}

	@Override
	public void endDocument() throws SAXException {
		WhoDataSource source = new WhoDataSource(context, conference);
		QueryParams params = new QueryParams();
		params.put("appEventID", conference.getEventId());
		// The stored rows are read before the delete; reversing the two would lose every saved
		// bookmark.
		List<WhoData> stored = source.query(params);
		source.delete(params);
		for (WhoData who : people) {
			// A linear search for each row: 500 new and 500 stored rows mean 250,000 id
			// comparisons. Stored entries missing from the feed are not saved again.
			for (WhoData old : stored) {
				if (old.getWhoID().equals(who.getWhoID())) {
					who.setBookmarked(old.getBookmarked());
					who.setAddedToContacts(old.getAddedToContacts());
				}
			}
			source.save(who);
		}
	}
}
