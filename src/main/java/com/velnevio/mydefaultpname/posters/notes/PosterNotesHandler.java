package com.velnevio.mydefaultpname.posters.notes;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler that gathers posterId to notes pairs and writes them to the poster table when the
 * posterNotes element closes.
 */
public class PosterNotesHandler extends BaseXmlHandler {
	private Dao<PosterData, String> posterDao;

	/**
	 * Mapping of posterIds to notes text strings.
	 */
	private HashMap<String, String> notesByPosterId;

	/**
	 * The current posterId being parsed.
	 */
	private String posterId;

	/**
	 * The current notes string being parsed.
	 */
	private String notesText;
	
	public PosterNotesHandler(Context context, Conference conference) {
		super(context, conference);
		posterDao = null;
		notesByPosterId = null;
		posterId = null;
		notesText = null;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		try {
			// The text is read and the buffer cleared on every end tag, so each element's text is
			// read on its own.
			final String text = textBuffer.toString();
			textBuffer.setLength(0);			
			
			if (localName.equals("posterNotes")) {
				// All updates run in one ORMLite batch once the posterNotes element closes.
				posterDao.callBatchTasks(new Callable<Object>() {
					public Object call() throws Exception {						
						SyncManager syncManager = new SyncManager(context, conference);

						// Update the notes of posters that have no pending local notes sync.
						for (String posterId: notesByPosterId.keySet()) {
							PosterData posterData = posterDao.queryForId(posterId);
							List<SyncData> list = syncManager.getSyncData("PosterNotesData", posterId);

							// Notes with a pending local sync are skipped, so server data does not
							// overwrite unsent edits.
							if (null == list || list.size() == 0) {
								// If queryForId finds no row, posterData is null and the call
								// fails. The exception is swallowed below, ending the whole batch.
								posterData.setNotes(notesByPosterId.get(posterId));
								posterDao.update(posterData);
							}
						}
						return null;
					}
				});
			} else if (localName.equals("notes")) {
				// The values come from the most recent notesPosterID and notesText elements. A
				// duplicate id keeps the last notes. Missing child elements reuse the previous
				// values.
				notesByPosterId.put(posterId, notesText);
			} else if (localName.equals("notesPosterID")) {
				posterId = EventHelper.decodeBase64Safe(text);
			} else if (localName.equals("notesText")) {
				notesText = EventHelper.decodeBase64Safe(text);
			}
			
		} catch (Exception e) {
		}		
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		// The Dao and map are set up here, so endElement only works after startDocument has run.
		posterDao = dbHelper.getDaoFor(PosterData.class);

		notesByPosterId = new HashMap<String, String>();
	}

	@Override
	public void startElement(String uri, String ln, String qName,
			Attributes atts) throws SAXException {

		if (ln.equals("posterNotes")) {

		} else if (ln.equals("notes")) {

		}
	}
}
