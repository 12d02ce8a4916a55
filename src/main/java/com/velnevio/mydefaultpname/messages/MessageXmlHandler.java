/*
 * Parses the message feed with SAX, building one MessageData per message element and saving it
 * through a MessageStore when that element closes.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the message feed: messages/message whose children are MessageData's columns
 * (guid, id, sentUnixTimeStamp in epoch seconds, type, from, to, title, msg, link, image), each
 * value Base64; the format is inferred from MessageData's fields. Each message is stored as it
 * closes and keeps the read and bookmark flags set on this device.
 */
public class MessageXmlHandler extends BaseXmlHandler {

	private MessageData current;
	private MessageStore store;

	public MessageXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Every message starts unread and unbookmarked, tagged with the current event and client.
		if (localName.equals("message")) {
			current = new MessageData();
			current.setAppEventID(conference.getEventId());
			current.setAppClientID(conference.getClientId());
			current.setViewed("0");
			current.setBookmarked("0");
		}
		// Clearing at every opening tag means the buffer holds only the text gathered since the
		// last element began.
		textBuffer.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String data = EventHelper.decodeBase64Safe(textBuffer.toString());
		textBuffer.setLength(0);
		if (current == null) {
			return;
		}
		if (localName.equals("message")) {
			// The store is created for the first message saved and is reused for the rest of the
			// feed.
			if (store == null) {
				store = new MessageStore(context);
			}
			// A message already stored under the same guid keeps its local read and bookmark
			// values instead of the reset "0".
			MessageData local = store.findById(current.getGuid());
			if (local != null) {
				current.setViewed(local.getViewed());
				current.setBookmarked(local.getBookmarked());
			}
			store.save(current);
			current = null;
		} else {
			handleUnknownElement(current, localName, data);
		}
	}
}
