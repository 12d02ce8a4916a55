/*
 * Plugs the map feed into ConferenceDataLoader. These overrides supply the URL to fetch and the
 * SAX handler that parses and stores the reply, and they mark the feed as required.
 */
package com.velnevio.mydefaultpname.maps;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDataLoader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the event's venue maps (download type 22) with a MapXmlHandler. The app names no type, URL
 * or format for the maps: 22 is one of RetrieveEventInfoWorkService's unnamed types (the number of
 * TileActionHandler2's maps action), the URL a plain one on the event's server, and the feed's
 * rows are named after MapData's fields (see MapXmlHandler).
 */
public class MapListLoader extends ConferenceDataLoader {

	public MapListLoader(Conference conference) {
		super(conference);
	}

	@Override
	protected String getUrl() {
		// Event and client ids are inserted as they are. For example, base B, event E and client C
		// give B/app/maps/MapDocking2016-01.asp?EventID=E&ClientID=C&source=android.
		return String.format("%s/app/maps/MapDocking2016-01.asp?EventID=%s&ClientID=%s&source=android",
				getBaseUrl(), getEventId(), getClientId());
	}

	@Override
	protected DefaultHandler createHandler() {
		// Uses the application as the context, so the handler holds no screen.
		return new MapXmlHandler(EventScribeApplication.getInstance(), conference);
	}

	@Override
	public boolean isRequired() {
		return true;
	}
}
