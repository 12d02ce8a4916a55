/*
 * Reads and updates PresenterData rows and finds the presenters of a presentation through the
 * ScheduleData link table. A raw query returns each linking row's presenter id, role, PDF token
 * and PDF URL in presenter order; each id is then loaded as a PresenterData row for the same
 * client and event, and the row's role is set on it. Lookups that take no ids use the conference
 * given at construction. SQL errors are logged and produce an empty result, so callers get fewer
 * rows rather than an exception.
 */
package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.schedules.ScheduleKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * PresenterData table. A presentation's presenters are the ScheduleData rows that link the two,
 * in schedulePresenterOrder.
 */
public class PresenterRepository extends BaseDao<PresenterData, String> {

	/**
	 * Returns columns in the order the callers index them: row[0] presenter id, row[1] role,
	 * row[2] PDF token, row[3] PDF URL. The cast sorts numerically, so order "10" follows "2"
	 * instead of preceding it.
	 */
	private static final String PRESENTERS_OF_PRESENTATION =
			"SELECT ScheduleData.schedulePresenterID, ScheduleData.scheduleRole, ScheduleData.pdfToken, ScheduleData.pdfUrl"
			+ " FROM ScheduleData WHERE ScheduleData.schedulePresentationID = ?"
			+ " AND ScheduleData.appClientID = ? AND ScheduleData.appEventID = ?"
			+ " ORDER BY CAST(ScheduleData.schedulePresenterOrder AS INTEGER)";

	private Dao<PresenterData, String> dao = null;
	private final Conference conference;

	public PresenterRepository(Context context, Conference conference) {
		super(context);
		this.conference = conference;
		// The DAO is fetched once here; getDao and rawQuery both use this instance.
		dao = getHelper().getDaoFor(PresenterData.class);
	}

	@Override
	protected Dao getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "presenterID";
	}

	/** The presentation with this harvester id (harvPresID) in the conference's event, or null. */
	public com.velnevio.mydefaultpname.presentations.PresentationData findPresentationByHarvId(String harvId, Context context) {
		QueryParams params = new QueryParams();
		params.put("harvPresID", harvId);
		params.put("appEventID", conference.getEventId());
		// Creates a new PresentationManager on each call and matches only on event id, not client
		// id.
		return new com.velnevio.mydefaultpname.presentations.PresentationManager(context, conference).findFirst(params);
	}

	/** The presenter with this id in the conference's event, or null. */
	public Presenter getPresenterById(String presenterId) {
		QueryParams params = new QueryParams();
		params.put("presenterID", presenterId);
		params.put("appEventID", conference.getEventId());
		PresenterData data = findFirst(params);
		return data == null ? null : new Presenter(data, conference);
	}

	public void update(Presenter presenter) {
		update(presenter.getPresenterData());
	}

	/** The presenters of a presentation of the conference's event, in presenter order. */
	public PresenterList findByPresentation(String presentationId) {
		return findByPresentation(presentationId, conference.getClientId(), conference.getEventId());
	}

	/**
	 * Linked rows whose presenter cannot be loaded are skipped, so the list may be shorter than
	 * the schedule rows.
	 */
	public PresenterList findByPresentation(String presentationId, String clientId, String eventId) {
		List<PresenterData> presenters = new ArrayList<PresenterData>();
		for (String[] row : scheduleRows(presentationId, clientId, eventId)) {
			PresenterData data = load(row[0], clientId, eventId);
			if (data != null) {
				// The role comes from the schedule row, so the same presenter can carry a
				// different role in another presentation.
				data.setRole(row[1]);
				presenters.add(data);
			}
		}
		return new PresenterList(presenters, conference);
	}

	/**
	 * The presenters of a presentation, with the PDF (handout) of each presenter's schedule row
	 * that has one, keyed by presenter id.
	 */
	public PresentersWithPdf getPresentersWithPdf(String presentationId, String clientId, String eventId) {
		List<PresenterData> presenters = new ArrayList<PresenterData>();
		Map<String, ScheduleKey> pdfs = new HashMap<String, ScheduleKey>();
		for (String[] row : scheduleRows(presentationId, clientId, eventId)) {
			PresenterData data = load(row[0], clientId, eventId);
			if (data == null) {
				continue;
			}
			data.setRole(row[1]);
			// Only rows with a non-empty PDF URL add a presenter; rows without one are left out of
			// both the list and the map.
			if (StringUtils.isNotEmpty(row[3])) {
				pdfs.put(data.getId(), new ScheduleKey(row[2], row[3]));
				// Every added presenter gets the same map instance, which keeps growing as later
				// rows are read.
				data.setPdf(pdfs);
				presenters.add(data);
			}
		}
		return new PresentersWithPdf(presenters, pdfs);
	}

	private PresenterData load(String presenterId, String clientId, String eventId) {
		QueryParams params = new QueryParams();
		params.put("presenterID", presenterId);
		params.put("appClientID", clientId);
		params.put("appEventID", eventId);
		// Returns the first row that matches all three ids, or null if none does.
		return findFirst(params);
	}

	private List<String[]> scheduleRows(String presentationId, String clientId, String eventId) {
		return rawQuery(PRESENTERS_OF_PRESENTATION, presentationId, clientId, eventId);
	}

	/** Rows of a raw SQL query whose ? placeholders take the given values. */
	public List<String[]> rawQuery(String sql, String... values) {
		try {
			GenericRawResults<String[]> results = dao.queryRaw(sql, values);
			// All placeholders take the given values in order; results come back as string arrays,
			// whatever the column types.
			return results.getResults();
		} catch (SQLException e) {
			Timber.e(e, "presenter query failed");
			// On failure the caller gets an empty, modifiable list rather than an exception.
			return new ArrayList<String[]>();
		}
	}
}
