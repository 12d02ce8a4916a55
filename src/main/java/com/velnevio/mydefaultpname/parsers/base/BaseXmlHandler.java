/*
 * Supplies the state shared by the app's SAX handlers and a reflective fallback for storing
 * element text. The parser's characters callbacks fill textBuffer; a subclass reads it when an
 * element ends and either sets known fields itself or passes the tag to handleUnknownElement,
 * which calls the row's same-named String setter.
 */
package com.velnevio.mydefaultpname.parsers.base;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.DatabaseHelper;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.lang.reflect.Method;

import timber.log.Timber;

/**
 * Base of the app's SAX handlers: collects each element's text in textBuffer (the subclass reads
 * and clears it in endElement) and gives the context, the conference whose rows are parsed and the
 * database helper.
 */
public abstract class BaseXmlHandler extends DefaultHandler {

	protected Context context;

	protected Conference conference;

	protected DatabaseHelper dbHelper;

	/**
	 * SAX may split one element's text over several characters calls, so pieces are appended.
	 */
	protected StringBuffer textBuffer = new StringBuffer();

	public BaseXmlHandler(Context context) {
		// Handlers made this way have a null conference.
		this(context, null);
	}

	public BaseXmlHandler(Context context, Conference conference) {
		this.context = context;
		this.conference = conference;
		this.dbHelper = DatabaseHelper.getHelper(context);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		// Keeps text from a previous parse out of the first element when a handler is reused.
		textBuffer.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		textBuffer.append(ch, start, length);
	}

	/**
	 * An element the subclass does not read: its text goes to the row's String setter of the same
	 * name (tag "roomName" to setRoomName) when the row has one, otherwise it is dropped.
	 */
	protected void handleUnknownElement(Object row, String tag, String value) {
		if (row == null || tag == null || tag.length() == 0) {
			return;
		}
		// Only the first letter is upper-cased: newsTitle becomes setNewsTitle.
		String setter = "set" + Character.toUpperCase(tag.charAt(0)) + tag.substring(1);
		try {
			// getMethod finds only public methods, inherited ones included, taking exactly one
			// String; a setter of another parameter type is not found and the value is dropped.
			Method method = row.getClass().getMethod(setter, String.class);
			method.invoke(row, value);
		} catch (NoSuchMethodException e) {
			Timber.d("%s: element %s not stored", row.getClass().getSimpleName(), tag);
		} catch (Exception e) {
			Timber.w(e, "%s: element %s not stored", row.getClass().getSimpleName(), tag);
		}
	}
}
