package com.velnevio.mydefaultpname.todos;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for the to-do feed: todos/todo with todoID, title, details and order as Base64
 * children. Each to-do is stored as it closes; a stored to-do keeps its ticked state.
 */
public class TodoXmlHandler extends BaseXmlHandler {

	private TodoData current;
	private TodoDao dao;

	public TodoXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("todo")) {
			current = new TodoData();
			current.setAppEventID(conference.getEventId());
		}
		textBuffer.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String data = EventHelper.decodeBase64Safe(textBuffer.toString());
		textBuffer.setLength(0);
		if (current == null) {
			return;
		}
		if (localName.equals("todo")) {
			if (dao == null) {
				dao = new TodoDao(context);
			}
			TodoData local = dao.findById(current.getTodoID());
			// findById runs before save, so a new to-do starts unticked ("0") and a known one
			// keeps the user's tick.
			current.setCompleted(local != null && local.isCompleted());
			dao.save(current);
			current = null;
		} else if (localName.equals("todoID")) {
			current.setTodoID(data);
		} else if (localName.equals("title")) {
			current.setTitle(data);
		} else if (localName.equals("details")) {
			current.setDetails(data);
		} else if (localName.equals("order")) {
			// trim lets " 3 " parse as 3; text that is not an integer makes parseInt throw
			// NumberFormatException.
			current.setOrder(Integer.parseInt(data.trim()));
		}
	}
}
