/*
 * Parses the event information feed with SAX, building one PageData per pageData element and
 * keeping them in a list until the root element closes. startDocument must run before any element,
 * because startElement reads the size of the list it creates there. Text gathered by the base
 * handler is read and cleared at every closing tag. Each child's value is therefore only the text
 * since the previous closing tag. That text is decoded and set on the page being built.
 */
package com.velnevio.mydefaultpname.config;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.pages.PageRepository;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler of the event information feed (EventInfoLoader): the event's info pages, shown by
 * EventInfoActivity.
 * <pre>
 * &lt;eventInformation&gt;
 *   &lt;pageData&gt;&lt;label/&gt;&lt;type/&gt;&lt;info/&gt;&lt;sortOrder/&gt;&lt;/pageData&gt; ...
 * &lt;/eventInformation&gt;
 * </pre>
 * Values are Base64 like the other feeds; type "0" info is HTML, "1" the sponsor list, "2" a URL
 * or file. At the closing root element the event's stored pages are replaced by the parsed ones.
 */
public class EventInfoHandler extends BaseXmlHandler {

	/**
	 * Created in startDocument, filled in feed order, and written to the database only when the
	 * root element closes.
	 */
	private List<PageData> pages = null;
	private PageData currentPage = null;

	public EventInfoHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		pages = new ArrayList<PageData>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (localName.equals("pageData")) {
			currentPage = new PageData();
			currentPage.setAppEventID(conference.getEventId());
			currentPage.setAppClientID(conference.getClientId());
			// The feed position is the default order, so the third page gets 2 unless its
			// sortOrder child parses as an integer.
			currentPage.setSortOrder(pages.size());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String value = textBuffer.toString();
		textBuffer.setLength(0);

		if (localName.equals("eventInformation")) {
			PageRepository repository = new PageRepository(context);
			QueryParams params = new QueryParams();
			params.put("appEventID", conference.getEventId());
			params.put("appClientID", conference.getClientId());
			// Deleting first makes this a replacement, not a merge: a root with no pageData leaves
			// the event with no pages, and a feed that never closes the root stores nothing.
			repository.delete(params);
			for (PageData page : pages) {
				repository.create(page);
			}
		} else if (localName.equals("pageData")) {
			pages.add(currentPage);
			currentPage = null;
		} else if (currentPage != null) {
			// Trimmed because the buffer also holds the whitespace left after the previous closing
			// tag.
			String decoded = EventHelper.decodeBase64Safe(value.trim());
			if (localName.equals("label")) {
				currentPage.setLabel(decoded);
			} else if (localName.equals("type")) {
				currentPage.setType(decoded);
			} else if (localName.equals("info")) {
				currentPage.setInfo(decoded);
			} else if (localName.equals("sortOrder")) {
				try {
					currentPage.setSortOrder(Integer.parseInt(decoded.trim()));
				} catch (NumberFormatException e) {
					// keeps the feed's order
				}
			}
		}
	}
}
