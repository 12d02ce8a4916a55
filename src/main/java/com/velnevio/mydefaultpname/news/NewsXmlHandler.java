/*
 * Builds one NewsData per news element, stamps it with the conference's event id, fills its fields
 * from the Base64-decoded child texts and saves it when the element closes.
 */
package com.velnevio.mydefaultpname.news;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the news feed: newsList/news whose children are NewsData's columns (newsID,
 * newsTitle, newsText, newsDate in "M/d/yyyy h:mm:ss a"), each value Base64; the format is
 * inferred from NewsData's fields. Each item is stored as it closes.
 */
public class NewsXmlHandler extends BaseXmlHandler {

	private NewsData current;
	private NewsDataLoader dao;

	public NewsXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("news")) {
			current = new NewsData();
			current.setAppEventID(conference.getEventId());
		}
		// Cleared at every start tag, so each child's text starts empty.
		textBuffer.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Decoding runs for every end tag, including news itself; text outside a news element is
		// discarded by the null check.
		String data = EventHelper.decodeBase64Safe(textBuffer.toString());
		textBuffer.setLength(0);
		if (current == null) {
			return;
		}
		if (localName.equals("news")) {
			if (dao == null) {
				// Created on the first saved item and reused for the rest.
				dao = new NewsDataLoader(context);
			}
			dao.save(current);
			current = null;
		} else {
			// Other child tags go to the matching String setter, e.g. newsTitle to setNewsTitle.
			handleUnknownElement(current, localName, data);
		}
	}
}
