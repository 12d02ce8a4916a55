/*
 * Streams the app-user feed through SAX callbacks that share the inherited textBuffer.
 * startElement opens a new AppUser on each appUser tag and always clears the buffer. endElement
 * decodes the collected text and does one of two things: for a child tag it hands the value to the
 * open user by tag name, and on the closing appUser it merges the flags kept on this device and
 * saves the row. The DAO is created lazily, on the first user saved.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the app-user feed: appUsers/appUser whose children are AppUser's columns
 * (accountID, shareStatus, firstName, lastName, position, organization, city, state, country,
 * cellPhone, officePhone, email, photo, bio, blog, facebook, linkedIn, twitter, website, ribbonIDs,
 * custom1 to custom10), each value Base64; the format is inferred from AppUser's fields. Each user
 * is stored as it closes and keeps the bookmark and added-to-contacts flags set on this device.
 */
public class AppUserXmlHandler extends BaseXmlHandler {

	private AppUser current;
	private AppUserDao dao;

	public AppUserXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("appUser")) {
			current = new AppUser();
			// The event id is stamped here rather than read from the feed, so every row belongs to
			// the loaded conference.
			current.setAppEventID(conference.getEventId());
		}
		textBuffer.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Every end tag is decoded, appUser itself included, where the result goes unused.
		String data = EventHelper.decodeBase64Safe(textBuffer.toString());
		textBuffer.setLength(0);
		// Tags outside an appUser, such as the closing appUsers, are ignored.
		if (current == null) {
			return;
		}
		if (localName.equals("appUser")) {
			if (dao == null) {
				dao = new AppUserDao(context);
			}
			// The user is looked up by account id before saving, so one already stored keeps the
			// bookmark and contacts flags set on this device. A new user keeps what the fresh
			// AppUser holds.
			AppUser local = dao.findById(current.getAccountID());
			if (local != null) {
				current.setBookmarked(local.getBookmarked());
				current.setAddedToContacts(local.getAddedToContacts());
			}
			dao.save(current);
			// Clearing current makes any tag before the next appUser stop at the null check.
			current = null;
		} else {
			handleUnknownElement(current, localName, data);
		}
	}
}
