/*
 * Parses the event feed with SAX into PresentationData and PresenterData objects and collects them
 * in two lists. startDocument creates those lists and the DAO, so it must run before any element.
 * endElement routes each closing tag: the container tags finish an object, other tags fill a field
 * of whichever object is open (an open presenter comes first), and the closing eventInformation
 * tag writes everything in one batch. savePresentations then calls savePresenters; each upserts
 * its rows and prunes stored rows scoped to the conference's client and event.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.parsers.base.BaseXmlHandler;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import timber.log.Timber;

/**
 * SAX handler of the presentation feed: each presentationData element is one presentation, its
 * child elements named after PresentationData's text columns ("presentationTitle",
 * "harvPresID", ...), each value Base64 encoded like the other event feeds. When the
 * eventInformation element closes, the presentations are saved in one batch, keeping what the
 * device holds for each (PresentationData.copyLocalData), and the stored presentations of the
 * event that the feed no longer lists are deleted.
 * <p>
 * The feed's presenterData elements are the presentations' presenters (speakers): the app names no
 * other source of PresenterData rows, and the schedule download that follows (ScheduleDownloader's
 * afterLoad) joins them to the presentations through the schedule rows' presenter ids. Their child
 * elements (inferred) are named after PresenterData's public fields ("id", "fn", "ln", "fulln",
 * "org", "bio", "photo", "hid", ...), else after its setters ("cellPhone"), Base64 encoded; they
 * are saved with the presentations, keeping the device's flags (PresenterData.copyLocalData).
 */
public class PresentationXmlHandler extends BaseXmlHandler {

	/** The text columns of PresentationData by column name. */
	private static final Map<String, Field> COLUMNS = new HashMap<String, Field>();

	static {
		// Maps each String field that carries a DatabaseField annotation to its column name, or to
		// the field name when the column name is empty. Each field is made accessible once, so
		// endElement can set private fields by reflection; non-String columns are never filled
		// from the feed.
		for (Field field : PresentationData.class.getDeclaredFields()) {
			DatabaseField column = field.getAnnotation(DatabaseField.class);
			if (column != null && field.getType() == String.class) {
				field.setAccessible(true);
				COLUMNS.put(column.columnName().isEmpty() ? field.getName() : column.columnName(), field);
			}
		}
	}

	/**
	 * True from the opening to the closing presentationData tag; outside it, leaf text is dropped
	 * unless a presenter is open.
	 */
	private boolean inPresentationData = false;
	private PresentationData currentPresentation = null;
	private List<PresentationData> parsedPresentations = null;
	private Dao<PresentationData, String> presentationDao = null;
	/**
	 * Non-null only between the presenterData start and end tags. endElement checks it before
	 * inPresentationData, so while a presenter is open its child elements go to the presenter.
	 */
	private PresenterData currentPresenter = null;
	private List<PresenterData> parsedPresenters = null;

	public PresentationXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		presentationDao = dbHelper.getDaoFor(PresentationData.class);
		parsedPresentations = new ArrayList<PresentationData>();
		parsedPresenters = new ArrayList<PresenterData>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing the buffer at every start tag means the text endElement reads belongs only to
		// the innermost element now closing.
		textBuffer.setLength(0);
		if (localName.equals("presentationData")) {
			inPresentationData = true;
			currentPresentation = new PresentationData();
		} else if (localName.equals("presenterData")) {
			currentPresenter = new PresenterData();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// The text is captured and the buffer cleared before dispatch, so text from a container
		// tag does not carry into the next element.
		String text = textBuffer.toString();
		textBuffer.setLength(0);
		if (localName.equals("eventInformation")) {
			try {
				// The upserts and deletes of both presentations and presenters run inside one
				// callBatchTasks call. Any failure is logged and rethrown as a SAXException, which
				// stops the parse.
				presentationDao.callBatchTasks(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						savePresentations();
						return null;
					}
				});
			} catch (Exception e) {
				Timber.e(e, "saving presentations failed");
				throw new SAXException(e);
			}
		} else if (localName.equals("presentationData")) {
			inPresentationData = false;
			// currentPresentation is not cleared here; the inPresentationData flag alone keeps
			// later leaf elements from writing to it.
			parsedPresentations.add(currentPresentation);
		} else if (localName.equals("presenterData")) {
			parsedPresenters.add(currentPresenter);
			currentPresenter = null;
		} else if (currentPresenter != null) {
			// Presenter values are Base64 decoded like presentation values before they are stored.
			String value = EventHelper.decodeBase64Safe(text);
			try {
				// getField finds only public fields, including inherited ones. A name with no such
				// field goes to handleUnknownElement; any other reflection failure is logged and
				// that value is dropped.
				PresenterData.class.getField(localName).set(currentPresenter, value);
			} catch (NoSuchFieldException e) {
				handleUnknownElement(currentPresenter, localName, value);
			} catch (Exception e) {
				Timber.w(e, "presenter element %s not stored", localName);
			}
		} else if (inPresentationData) {
			String value = EventHelper.decodeBase64Safe(text);
			// Unknown element names go to handleUnknownElement instead of being stored as columns.
			Field field = COLUMNS.get(localName);
			if (field == null) {
				handleUnknownElement(currentPresentation, localName, value);
				return;
			}
			try {
				field.set(currentPresentation, value);
			} catch (Exception e) {
				Timber.w(e, "presentation element %s not stored", localName);
			}
		}
	}

	/**
	 * Stores the parsed presentations of this client and event and deletes the stored ones the
	 * feed no longer lists.
	 */
	private void savePresentations() throws Exception {
		List<String> keepIds = new ArrayList<String>();
		for (PresentationData p : parsedPresentations) {
			// Client and event ids come from the conference, not from the feed, which the scoped
			// delete below depends on.
			p.setAppClientID(conference.getClientId());
			p.setAppEventID(conference.getEventId());
			// When a row with this id is already stored, its device-side data is copied into the
			// parsed object first, so createOrUpdate does not overwrite it with feed defaults.
			PresentationData stored = presentationDao.queryForId(p.getId());
			if (stored != null) {
				p.copyLocalData(stored);
			}
			presentationDao.createOrUpdate(p);
			keepIds.add(p.getId());
		}
		// The ids are wrapped in SelectArg, so they are bound as query parameters rather than
		// placed into the SQL text.
		List<SelectArg> keep = new ArrayList<SelectArg>();
		for (String id : keepIds) {
			keep.add(new SelectArg(id));
		}
		QueryBuilder<PresentationData, String> queryBuilder = presentationDao.queryBuilder();
		Where<PresentationData, String> where = queryBuilder.where()
				.eq("appClientID", new SelectArg(conference.getClientId()))
				.and()
				.eq("appEventID", new SelectArg(conference.getEventId()));
		// With no parsed presentations there is no notIn clause, so every stored presentation of
		// this client and event is deleted. For example, a feed listing A and B over stored A, B
		// and C deletes only C.
		if (!keep.isEmpty()) {
			where.and().notIn("presentationID", keep);
		}
		// The matching rows are first queried and then deleted as a collection.
		presentationDao.delete(presentationDao.query(queryBuilder.prepare()));
		// Presenters are saved after presentations, inside the same batch callable.
		savePresenters();
	}

	/** Stores the parsed presenters of this client and event, and deletes the stored ones the feed no longer lists. */
	private void savePresenters() throws Exception {
		// PresenterData rows use their own DAO, fetched here at save time rather than in
		// startDocument.
		Dao<PresenterData, String> presenterDao = dbHelper.getDaoFor(PresenterData.class);
		List<SelectArg> keep = new ArrayList<SelectArg>();
		for (PresenterData p : parsedPresenters) {
			p.setAppClientID(conference.getClientId());
			p.setAppEventID(conference.getEventId());
			PresenterData stored = presenterDao.queryForId(p.getId());
			if (stored != null) {
				p.copyLocalData(stored);
			}
			presenterDao.createOrUpdate(p);
			keep.add(new SelectArg(p.getId()));
		}
		QueryBuilder<PresenterData, String> queryBuilder = presenterDao.queryBuilder();
		Where<PresenterData, String> where = queryBuilder.where()
				.eq("appClientID", new SelectArg(conference.getClientId()))
				.and()
				.eq("appEventID", new SelectArg(conference.getEventId()));
		// Same rule as for presentations: an empty presenter list deletes every stored presenter
		// of this client and event.
		if (!keep.isEmpty()) {
			where.and().notIn("presenterID", keep);
		}
		presenterDao.delete(presenterDao.query(queryBuilder.prepare()));
	}
}
