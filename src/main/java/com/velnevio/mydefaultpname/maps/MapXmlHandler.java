/*
 * Collects map rows from the SAX stream in memory and writes them only when the document ends.
 * startElement opens a row at each mapData, and endElement fills it from each child's decoded text
 * and then closes it. endDocument swaps the stored rows for this client and event. The text buffer
 * is shared with the base class and is reset at every tag.
 */
package com.velnevio.mydefaultpname.maps;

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
 * Parses the map feed (inferred, see MapListLoader): {@code <maps>} holding {@code <mapData>} rows
 * with the children label (the map's title) and url (its image), each value Base64. At the end of
 * the document the rows replace the client's and event's stored maps, in the feed's order.
 */
public class MapXmlHandler extends BaseXmlHandler {

	/**
	 * Rows in document order; nothing reaches the database until endDocument.
	 */
	private final List<MapData> maps = new ArrayList<MapData>();
	/**
	 * The open row, or null between rows, so text outside a mapData is ignored.
	 */
	private MapData current = null;

	public MapXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Drops text gathered before this tag, so a child's value holds only its own text.
		textBuffer.setLength(0);
		if (localName.equals("mapData")) {
			current = new MapData();
			current.setAppClientID(conference.getClientId());
			current.setAppEventID(conference.getEventId());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Trimmed before decoding, so whitespace around the Base64 value never reaches the
		// decoder.
		String text = textBuffer.toString().trim();
		textBuffer.setLength(0);
		if (localName.equals("mapData")) {
			maps.add(current);
			current = null;
		} else if (current != null) {
			// Hands the decoded value and the child's tag name to the base class to set on the
			// open row.
			handleUnknownElement(current, localName, EventHelper.decodeBase64Safe(text));
		}
	}

	@Override
	public void endDocument() throws SAXException {
		MapLoader repository = new MapLoader(context);
		QueryParams params = new QueryParams();
		params.put("appClientID", conference.getClientId());
		params.put("appEventID", conference.getEventId());
		// Deleting first means a feed with no rows leaves this client and event with no stored
		// maps; other events' maps are untouched.
		repository.delete(params);
		// Inserted one by one, in feed order.
		for (MapData map : maps) {
			repository.create(map);
		}
	}
}
