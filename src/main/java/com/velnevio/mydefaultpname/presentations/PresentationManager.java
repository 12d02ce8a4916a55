/*
 * Runs every presentation query of one conference through a single builder. Each public search
 * turns its arguments into a column map, an optional id list and optional extra terms, and build
 * ANDs them under the event id. Rows come back in a PresentationList or as raw PresentationData;
 * some searches then filter in memory (slides, running now, speaker slides) or fold rows into
 * sessions. build records each bound value in the shared boundValues list, which getFieldValues
 * needs for its raw query, so a build and the raw query that uses it must run back to back.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDao;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionDataDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * The presentations of one conference: the searches of the presentation screens (column filters,
 * a text search over SEARCH_COLUMNS, an ORDER BY) and bookmark writes. Search results come as
 * PresentationList, plain queries as PresentationData rows.
 */
public class PresentationManager extends ConferenceDao<PresentationData, String> {

	/** The columns a search text is looked for in (any of them matches). */
	public static final String[] SEARCH_COLUMNS = {"presentationTitle", "presentationAuthors", "presentationKeywords",
			"presentationNumber", "presentationRoom", "sessionName", "trackName", "courseName"};

	/**
	 * Raw ORDER BY text: start time in unix seconds first, then the sort title ignoring case for
	 * presentations that start together.
	 */
	public static final String DEFAULT_ORDER = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";

	/** Keys of a search map that always match exactly, also in multi-field mode. */
	private static final Set<String> EXACT_KEYS = new HashSet<String>(Arrays.asList("appEventID", "appClientID",
			"scheduleCode", "scheduleCode2", "scheduleCode3", "scheduleCodeApp", "bookmarked", "presentationDate",
			"sessionID", "presentationID", "hasARS"));

	private final Dao<PresentationData, String> dao;
	private final Context context;

	public PresentationManager(Context context, Conference conference) {
		super(context, conference);
		this.context = context;
		// The DAO is fetched once, here; context is kept only for the SessionDataDao that strict
		// session folding opens.
		dao = getHelper().getDaoFor(PresentationData.class);
	}

	@Override
	protected Dao<PresentationData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// This is also the column build filters on when it is given a list of ids.
		return "presentationID";
	}

	// ------------------------------------------------------------ searches

	/**
	 * Presentations matching every entry of params (column = value; in multi-field mode, given by
	 * an "isMultiField" entry, the non-key columns by containment, as they hold comma-joined
	 * values) and, when a search text is given, containing it in one of SEARCH_COLUMNS.
	 */
	public PresentationList search(String orderBy, CharSequence searchTerm, Map<String, ?> params) throws SQLException {
		// The map goes to build as is, so a null value becomes an IS NULL condition and the
		// caller's map is never changed.
		return new PresentationList(dao.query(build(orderBy, searchTerm, params, null).prepare()), getConference());
	}

	/** Presentations that have slides, original or updated. */
	public PresentationList searchUploaded(CharSequence searchTerm, Map<String, ?> params) throws SQLException {
		List<PresentationData> uploaded = new ArrayList<PresentationData>();
		for (PresentationData data : dao.query(build(DEFAULT_ORDER, searchTerm, params, null).prepare())) {
			// count reads empty or non-numeric counts as zero, so slide counts "abc" and "2" keep
			// the row for its two updated slides.
			if (count(data.getSlideCount()) > 0 || count(data.getUpdatedSlideCount()) > 0) {
				uploaded.add(data);
			}
		}
		return new PresentationList(uploaded, getConference());
	}

	/** Presentations running now: start &lt;= now &lt;= end, in unix seconds. */
	public PresentationList searchHappeningNow(String orderBy, CharSequence searchTerm, Map<String, ?> params) throws SQLException {
		// Stored times are unix seconds, so now is cut to seconds too; filtering happens after the
		// query and keeps its order.
		long now = System.currentTimeMillis() / 1000;
		List<PresentationData> running = new ArrayList<PresentationData>();
		for (PresentationData data : dao.query(build(orderBy, searchTerm, params, null).prepare())) {
			try {
				// Both ends are inclusive: a presentation from 100 to 200 is running at 100 and at
				// 200.
				if (Long.parseLong(data.getStartUNIX()) <= now && now <= Long.parseLong(data.getEndUNIX())) {
					running.add(data);
				}
			} catch (NumberFormatException e) {
				// no times, not running
			}
		}
		return new PresentationList(running, getConference());
	}

	public PresentationList searchFavorites(CharSequence searchTerm, Map<String, ?> params) throws SQLException {
		// Copies the caller's map, so it stays untouched, and overrides any bookmarked entry it
		// had.
		Map<String, Object> favorites = new LinkedHashMap<String, Object>(params);
		favorites.put("bookmarked", "1");
		return search(DEFAULT_ORDER, searchTerm, favorites);
	}

	/** Presentations by number: searchTerm matched against the presentation number only. */
	public PresentationList searchByNumber(String orderBy, CharSequence searchTerm, Map<String, ?> params) throws SQLException {
		// No search text goes to build, so the text is matched against presentationNumber only.
		// The extra term reports 1 when it adds the LIKE and 0 for an empty text, which keeps the
		// AND count right.
		QueryBuilder<PresentationData, String> qb = build(orderBy, null, params, null, where -> {
			if (StringUtils.isEmpty(searchTerm)) {
				return 0;
			}
			where.like("presentationNumber", arg("%" + searchTerm + "%"));
			return 1;
		});
		return new PresentationList(dao.query(qb.prepare()), getConference());
	}

	/**
	 * Like search, but the presentations of one session come as one row for the session: its id
	 * is null, its title the session name, its number, times and room the session's. With strict
	 * sessions only sessions stored in the session table are folded together. byDaySorting is the
	 * config's day sort; the rows come in start order, and callers sort further.
	 */
	public PresentationList searchWithSessions(CharSequence searchTerm, String byDaySorting, Conference conference,
			Map<String, ?> params, boolean strictSessions) throws SQLException {
		// Rows come in start order, so the first presentation met for a session is its earliest,
		// and its fields fill the session row.
		List<PresentationData> rows = dao.query(build(DEFAULT_ORDER, searchTerm, params, null).prepare());
		// The session table is opened only in strict mode; otherwise session is always null below.
		SessionDataDao sessionDao = strictSessions ? new SessionDataDao(context, conference) : null;
		Map<String, PresentationData> sessions = new LinkedHashMap<String, PresentationData>();
		List<PresentationData> result = new ArrayList<PresentationData>();
		for (PresentationData data : rows) {
			String sessionId = data.getSessionID();
			if (StringUtils.isEmpty(sessionId)) {
				result.add(data);
				continue;
			}
			// The session already has its row, so its later presentations are dropped.
			if (sessions.containsKey(sessionId)) {
				continue;
			}
			Session session = sessionDao == null ? null : sessionDao.findSession(sessionId);
			// An unknown session in strict mode never enters the map, so each of its presentations
			// is checked again and kept as its own row.
			if (strictSessions && session == null) {
				result.add(data);
				continue;
			}
			PresentationData row = sessionRow(data, session);
			sessions.put(sessionId, row);
			result.add(row);
		}
		return new PresentationList(result, conference);
	}

	/** The row that stands for a session in searchWithSessions. */
	private PresentationData sessionRow(PresentationData data, Session session) {
		PresentationData row = new PresentationData();
		row.setAppEventID(data.getAppEventID());
		row.setAppClientID(data.getAppClientID());
		row.setSessionID(data.getSessionID());
		row.setSessionName(data.getSessionName());
		row.setTitle(data.getSessionName());
		// A null session name or number becomes an empty string, so a session row's sort title and
		// number are never null.
		row.setTitleSorting(data.getSessionName() == null ? "" : data.getSessionName());
		row.setNumber(data.getSessionNumber() == null ? "" : data.getSessionNumber());
		row.setSessionNumber(data.getSessionNumber());
		row.setDate(data.getDate());
		row.setRoom(data.getRoom());
		row.setTrackName(data.getTrackName());
		row.setTrackBG(data.getTrackBG());
		row.setTrackFG(data.getTrackFG());
		row.setCourseName(data.getCourseName());
		row.setScheduleCode(data.getScheduleCode());
		row.setScheduleCode2(data.getScheduleCode2());
		row.setScheduleCode3(data.getScheduleCode3());
		row.setScheduleCodeApp(data.getScheduleCodeApp());
		row.setSessionType(data.getSessionType());
		row.setSuperSessionLabel(data.getSuperSessionLabel());
		row.setSuperSessionOrder(data.getSuperSessionOrder());
		// Slide counts are set to "0", so a count check on a session row reads zero slides.
		row.setSlideCount("0");
		row.setUpdatedSlideCount("0");
		// Times from the session table win over those stored on the presentation; the session's
		// date replaces the presentation's only when non-empty.
		if (session != null) {
			row.setStart(session.getSessionData().getSessionTimeStart());
			row.setEnd(session.getSessionData().getSessionTimeEnd());
			row.setStartUNIX(session.getSessionData().getSessionTimeStartUnixTime());
			row.setEndUNIX(session.getSessionData().getSessionTimeEndUnixTime());
			if (StringUtils.isNotEmpty(session.getSessionData().getDate())) {
				row.setDate(session.getSessionData().getDate());
			}
		} else {
			// Without a session record, each time falls back field by field: the session time
			// stored on the presentation when non-empty, else the presentation's own time.
			row.setStart(StringUtils.isNotEmpty(data.getSessionStart()) ? data.getSessionStart() : data.getStart());
			row.setEnd(StringUtils.isNotEmpty(data.getSessionEnd()) ? data.getSessionEnd() : data.getEnd());
			row.setStartUNIX(StringUtils.isNotEmpty(data.getSessionStartUnix()) ? data.getSessionStartUnix() : data.getStartUNIX());
			row.setEndUNIX(StringUtils.isNotEmpty(data.getSessionEndUnix()) ? data.getSessionEndUnix() : data.getEndUNIX());
		}
		// Copies the chosen start and end into the session fields, so both sets of times agree on
		// the row.
		row.setSessionStartUnix(row.getStartUNIX());
		row.setSessionEndUnix(row.getEndUNIX());
		return row;
	}

	/**
	 * The presentations a presenter takes part in (schedule rows with the presenter's id). Without
	 * the custom order they come by title; bookmarkedOnly keeps the bookmarked ones only.
	 */
	public PresentationList getPresentationsForPresenter(String presenterId, CharSequence searchTerm, Map<String, ?> params,
			String orderBy, boolean useCustomOrder, boolean bookmarkedOnly) throws SQLException {
		Dao<ScheduleData, String> scheduleDao = getHelper().getDaoFor(ScheduleData.class);
		QueryBuilder<ScheduleData, String> schedules = scheduleDao.queryBuilder();
		schedules.selectColumns("schedulePresentationID");
		// The presenter's schedule rows in this event give the presentation ids; both values are
		// bound as SelectArg.
		schedules.where().eq("schedulePresenterID", new SelectArg(presenterId)).and()
				.eq("appEventID", new SelectArg(getConference().getEventId()));
		List<String> ids = new ArrayList<String>();
		for (ScheduleData schedule : schedules.query()) {
			// A presenter scheduled twice for one presentation adds the id twice, which the IN
			// condition absorbs.
			ids.add(schedule.getSchedulePresentationID());
		}
		// Works on a copy, so bookmarkedOnly never changes the caller's map.
		Map<String, Object> all = new LinkedHashMap<String, Object>(params);
		if (bookmarkedOnly) {
			all.put("bookmarked", "1");
		}
		// orderBy is used only when useCustomOrder is set; otherwise it is ignored.
		String order = useCustomOrder ? orderBy : "PresentationTitleSorting COLLATE NOCASE";
		return new PresentationList(dao.query(build(order, searchTerm, all, ids).prepare()), getConference());
	}

	/** Presentations that have slides (original or updated). */
	public PresentationList getSlidePresentations(String orderBy, CharSequence searchTerm, Map<String, ?> params) throws SQLException {
		return searchUploaded(searchTerm, params);
	}

	/** Presentations with per-speaker slide data. */
	public PresentationList getSpeakerSlidePresentations(String orderBy, CharSequence searchTerm, Map<String, ?> params) throws SQLException {
		List<PresentationData> speakers = new ArrayList<PresentationData>();
		// A null orderBy falls back to DEFAULT_ORDER; an empty one reaches build, which then adds
		// no ORDER BY.
		for (PresentationData data : dao.query(build(orderBy == null ? DEFAULT_ORDER : orderBy, searchTerm, params, null).prepare())) {
			if (data.hasSlideSpeakerData()) {
				speakers.add(data);
			}
		}
		return new PresentationList(speakers, getConference());
	}

	// ------------------------------------------------------------ lists for the menus

	/** Every presentation of the conference, in start order. */
	@SuppressWarnings("unchecked")
	public List<Presentation> getPresentations() {
		return new PresentationList(getAll(), getConference());
	}

	public List<PresentationData> getAll() {
		try {
			// An empty map leaves the event id as the only condition; a failing query is logged
			// and yields an empty list instead of an exception.
			return dao.query(build(DEFAULT_ORDER, null, Collections.<String, Object>emptyMap(), null).prepare());
		} catch (SQLException e) {
			Timber.e(e, "query failed");
			return new ArrayList<PresentationData>();
		}
	}

	@SuppressWarnings("unchecked")
	public List<Presentation> getPresentationsWithAuthors() {
		return withValue("presentationAuthors", DEFAULT_ORDER);
	}

	@SuppressWarnings("unchecked")
	public List<Presentation> getPresentationsWithCourses() {
		// Course lists are grouped by course name, ignoring case, before the usual start order.
		return withValue("courseName", "courseName COLLATE NOCASE, " + DEFAULT_ORDER);
	}

	@SuppressWarnings("unchecked")
	public List<Presentation> getPresentationsWithTracks() {
		return withValue("trackName", DEFAULT_ORDER);
	}

	private PresentationList withValue(String column, String orderBy) {
		try {
			// Both extra terms count, hence the 2: a row needs a non-null, non-empty value in the
			// column.
			QueryBuilder<PresentationData, String> qb = build(orderBy, null, Collections.<String, Object>emptyMap(), null,
					where -> {
						where.isNotNull(column);
						where.ne(column, arg(""));
						return 2;
					});
			return new PresentationList(dao.query(qb.prepare()), getConference());
		} catch (SQLException e) {
			Timber.e(e, "query failed");
			// Failures are logged and give an empty list for the conference.
			return new PresentationList(getConference());
		}
	}

	/**
	 * The distinct values of one column over the conference's presentations with the given
	 * schedule codes ("@@@"-joined lists; empty means any); a multi-field column holds
	 * comma-joined values, which come one by one.
	 */
	public List<String> getFieldValues(String field, boolean multiField, String scheduleCodeApp, String scheduleCode2,
			String scheduleCode3) {
		List<String> values = new ArrayList<String>();
		try {
			// No order and no params. Each non-empty code list adds one IN term, and the sum of
			// the 0s and 1s is the term count build expects.
			QueryBuilder<PresentationData, String> qb = build(null, null, Collections.<String, Object>emptyMap(), null,
					where -> codeFilter(where, "scheduleCodeApp", scheduleCodeApp)
							+ codeFilter(where, "scheduleCode2", scheduleCode2)
							+ codeFilter(where, "scheduleCode3", scheduleCode3));
			// Selects only the requested column, distinct, so rows that differ only in other
			// columns collapse.
			qb.selectColumns(field).distinct();
			// The raw query needs the bound values in placeholder order. boundValues holds them
			// for this build only; another build in between would clear and refill it.
			for (String[] row : dao.queryRaw(qb.prepareStatementString(), boundValues.toArray(new String[0])).getResults()) {
				String value = row[0];
				// Null cells are skipped rather than added as a value.
				if (value == null) {
					continue;
				}
				// Multi-field cells are split on commas and trimmed, so "Cardio, Neuro" and
				// "Neuro" give Cardio then Neuro, each once, in first-seen order.
				for (String part : multiField ? value.split(",") : new String[]{value}) {
					String v = part.trim();
					if (!values.contains(v)) {
						values.add(v);
					}
				}
			}
		} catch (SQLException e) {
			Timber.e(e, "query failed");
		}
		return values;
	}

	private int codeFilter(Where<PresentationData, String> where, String column, String codes) throws SQLException {
		// A null or empty list adds nothing and reports 0 terms.
		if (StringUtils.isEmpty(codes)) {
			return 0;
		}
		List<SelectArg> args = new ArrayList<SelectArg>();
		// Each "@@@"-separated code becomes one bound value; for example, "A@@@B" gives column IN
		// ('A', 'B').
		for (String code : codes.split("@@@")) {
			args.add(arg(code));
		}
		where.in(column, args);
		return 1;
	}

	// ------------------------------------------------------------ single presentations and bookmarks

	public Presentation getPresentation(String presentationId) {
		PresentationData data = findById(presentationId);
		// A missing id gives null rather than an empty Presentation.
		return data == null ? null : new Presentation(data, getConference());
	}

	public PresentationList getPresentationsByIds(String[] ids) {
		try {
			// The ids become a presentationID IN term under the event id; results come in start
			// order, not in the order of ids.
			QueryBuilder<PresentationData, String> qb = build(DEFAULT_ORDER, null,
					Collections.<String, Object>emptyMap(), Arrays.asList(ids));
			return new PresentationList(dao.query(qb.prepare()), getConference());
		} catch (SQLException e) {
			Timber.e(e, "query failed");
			return new PresentationList(getConference());
		}
	}

	public PresentationList getBookmarkedPresentations() {
		try {
			Map<String, Object> params = new LinkedHashMap<String, Object>();
			params.put("bookmarked", "1");
			// Same as searchFavorites with no text or other filters; failures are logged and give
			// an empty list.
			return search(DEFAULT_ORDER, null, params);
		} catch (SQLException e) {
			Timber.e(e, "query failed");
			return new PresentationList(getConference());
		}
	}

	/** Takes the stored bookmark state into the presentation, so a toggle flips the latest state. */
	public void prepareBookmarkToggle(Presentation presentation) {
		PresentationData stored = findById(presentation.getId());
		// Without a stored row, the presentation keeps the state it already had.
		if (stored != null) {
			presentation.getPresentationData().setBookmarked(stored.getBookmarked());
			presentation.getPresentationData().setFavSource(stored.getFavSource());
		}
	}

	public void save(Presentation presentation) {
		// Persists the wrapped data row through the base class save.
		save(presentation.getPresentationData());
	}

	// ------------------------------------------------------------ query building

	/** Values of the SelectArgs of the last build, in order, for raw queries. */
	private final List<String> boundValues = new ArrayList<String>();

	/** Adds further terms to a query's where clause; returns how many it added. */
	private interface Terms {
		/**
		 * Implementations add their conditions to where and must return exactly how many they
		 * added, because build passes the total to where.and.
		 */
		int add(Where<PresentationData, String> where) throws SQLException;
	}

	private QueryBuilder<PresentationData, String> build(String orderBy, CharSequence searchTerm, Map<String, ?> params,
			List<String> ids) throws SQLException {
		return build(orderBy, searchTerm, params, ids, where -> 0);
	}

	/**
	 * The conference's presentations (its event id unless params name one) with the params as
	 * conditions, the search text over SEARCH_COLUMNS, presentationID IN ids when ids is given,
	 * and the extra terms; all ANDed.
	 */
	private QueryBuilder<PresentationData, String> build(String orderBy, CharSequence searchTerm, Map<String, ?> params,
			List<String> ids, Terms extra) throws SQLException {
		// Clearing first keeps boundValues matching this query's placeholders only.
		boundValues.clear();
		QueryBuilder<PresentationData, String> qb = dao.queryBuilder();
		Where<PresentationData, String> where = qb.where();
		// Only the presence of isMultiField matters; its value is ignored and it never becomes a
		// condition.
		boolean multiField = params.containsKey("isMultiField");
		// The event condition is always the first term: taken from params when they name one, else
		// the conference's event id.
		Object eventId = params.containsKey("appEventID") ? params.get("appEventID") : getConference().getEventId();
		where.eq("appEventID", arg(eventId));
		// terms counts the top-level clauses so far, because where.and(n) combines the last n of
		// them.
		int terms = 1;
		for (Map.Entry<String, ?> e : params.entrySet()) {
			String column = e.getKey();
			if (column.equals("isMultiField") || column.equals("appEventID")) {
				continue;
			}
			// A null value becomes IS NULL and binds nothing. In multi-field mode, columns outside
			// EXACT_KEYS match by containment; all others match exactly.
			if (e.getValue() == null) {
				where.isNull(column);
			} else if (multiField && !EXACT_KEYS.contains(column)) {
				where.like(column, arg("%" + e.getValue() + "%"));
			} else {
				where.eq(column, arg(e.getValue()));
			}
			terms++;
		}
		// A given id list adds one IN term, even when the list is empty.
		if (ids != null) {
			List<SelectArg> args = new ArrayList<SelectArg>();
			for (String id : ids) {
				args.add(arg(id));
			}
			where.in("presentationID", args);
			terms++;
		}
		// The search text adds eight LIKE terms, which where.or folds into one clause, so it
		// counts as one term.
		if (StringUtils.isNotEmpty(searchTerm)) {
			for (String column : SEARCH_COLUMNS) {
				where.like(column, arg("%" + searchTerm + "%"));
			}
			where.or(SEARCH_COLUMNS.length);
			terms++;
		}
		terms += extra.add(where);
		// For example, event id, bookmarked and a search text give terms 3 and one AND of three
		// clauses; with only the event id there is nothing to combine.
		if (terms > 1) {
			where.and(terms);
		}
		// orderBy is applied as raw SQL; null or empty leaves the database's order.
		if (StringUtils.isNotEmpty(orderBy)) {
			qb.orderByRaw(orderBy);
		}
		return qb;
	}

	private SelectArg arg(Object value) {
		// Every bound value passes through here as text (an Integer 7 becomes "7") and is recorded
		// in boundValues in binding order.
		String text = String.valueOf(value);
		boundValues.add(text);
		return new SelectArg(text);
	}

	private static int count(String value) {
		try {
			// Null, empty or non-numeric counts all read as zero.
			return StringUtils.isNotEmpty(value) ? Integer.parseInt(value) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
