/*
 * Builds the player list while the SAX parser streams the feed and writes it only when the closing
 * players tag arrives, replacing the event's rows wholesale. players and current hold the state
 * between callbacks. textBuffer, inherited from BaseXmlHandler, collects element text and is
 * cleared at every start and end tag. Each child value is Base64-decoded and handed to
 * handleUnknownElement for the current player.
 */
package com.velnevio.mydefaultpname.tasks.players;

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
 * SAX handler for the leaderboard feed: players/player with PlayerData's fields (id, name,
 * photoUrl, points, uts) as Base64 children. The parsed players replace the event's stored ones.
 */
public class PlayerXmlHandler extends BaseXmlHandler {

	private List<PlayerData> players;
	private PlayerData current;

	public PlayerXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equals("players")) {
			players = new ArrayList<PlayerData>();
		} else if (localName.equals("player")) {
			current = new PlayerData();
			// Every player is tagged with the conference's event id, which the delete below
			// matches on.
			current.setAppEventID(conference.getEventId());
		}
		// Clearing at each start keeps text that came before a child out of that child's value.
		textBuffer.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String data = textBuffer.toString();
		// Cleared here as well, so the enclosing element's end sees only text that follows this
		// child.
		textBuffer.setLength(0);
		if (localName.equals("players")) {
			PlayerDao dao = new PlayerDao(context);
			// Deleting first makes the stored set exactly this feed's players; a feed with no
			// player tags leaves the event's leaderboard empty.
			dao.delete(new QueryParams().put("appEventID", conference.getEventId()));
			for (PlayerData player : players) {
				dao.save(player);
			}
		} else if (localName.equals("player")) {
			players.add(current);
			current = null;
		} else if (current != null) {
			// Only children inside a player are used; each value is decoded and passed on with the
			// element's local name.
			handleUnknownElement(current, localName, EventHelper.decodeBase64Safe(data));
		}
	}
}
