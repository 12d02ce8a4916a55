/*
 * Serves presenter data stored inside PosterData rows through an ORMLite dao that is fetched once
 * in the constructor. Single and id-list lookups filter by presenter id plus the conference's
 * event and client. The list helpers change the caller's QueryParams by excluding empty values,
 * selecting columns, ordering, filtering by event and setting distinct. They then run the
 * inherited query(). Failures are handled differently by method: updates ignore SQLException,
 * getSpeakersByIds and getAllSpeakers return null, and getSpeaker throws a RuntimeException.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.conference.ConferenceDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite-backed access to the poster presenter/speaker fields stored in
 * {@link PosterData} rows.
 */
public class PosterSpeakerDao extends ConferenceDao<PosterData, String> {


	/** ORMLite Dao */
	private Dao<PosterData, String> dao = null;

	/**
	 * Our Search Columns
	 */
	public static final String[] searchableColumns = new String[] {
			"posterPresenterName", "posterPresenterFirstName",
			"posterPresenterLastname", "country", "posterPresenterState",
			"posterPresenterPosition", "posterPresenterOrganization",
			"posterPresenterBiography" };

	/**
	 * Calls the superclass constructor and gets the poster Dao.
	 */
	public PosterSpeakerDao(Context context, Conference conf) {
		super(context, conf);
		// getHelper() comes from ConferenceDao, so the dao is available as soon as the super
		// constructor has run.
		dao = getHelper().getDaoFor(PosterData.class);
	}

	@Override protected Dao<PosterData, String> getDao() {
		return dao;
	}

	@Override protected String getIdColumnName() {
		// Rows are keyed by posterID rather than presenter id, so one presenter can occupy several
		// rows.
		return "posterID";
	}

	/**
	 * Updates the bookmark flag of a poster speaker
	 */
	public void updateBookmark(PosterSpeakerListItem n) {
		try {

			UpdateBuilder<PosterData, String> ub = dao.updateBuilder();

			// The filter uses presenter id alone, so every row carrying that presenter id gets the
			// new flag.
			ub.where().eq("posterPresenterID", n.getHarvesterPresenterId());

			// The value is read from the item's posterData, so the caller must set the flag there
			// before calling, as toggleBookmark does.
			ub.updateColumnValue("speakerBookmarked",n.posterData.getSpeakerBookmarked());
			ub.update();

		} catch (SQLException e) {
		}
	}
	
	public void updateSpeaker(PosterSpeakerListItem n) {
		try {
			// This writes the whole row identified by its posterID, not only the presenter fields.
			dao.update(n.posterData);

		} catch (SQLException e) {
		}
	}

	/**
	 * Returns the first matching row wrapped as a list item, or null when the event and client
	 * have no row for this presenter.
	 */
	public PosterSpeakerListItem getSpeaker(String presenterId) {
		try {
			QueryBuilder<PosterData, String> qb = dao.queryBuilder();

			// Build the where statement
			Where<PosterData, String> where = qb.where();

			where.eq("posterPresenterID", presenterId).and().eq("appEventID", getConference().getEventId())
					.and().eq("appClientID", getConference().getClientId());

			PreparedQuery<PosterData> pq = qb.prepare();

			// Execute the query
			List<PosterData> posterList = dao.query(pq);
			// No match gives null.
			if (posterList.isEmpty()) {
				return null;
			}
			// When a presenter has several poster rows, only the first one the query returns is
			// used.
			return new PosterSpeakerListItem(posterList.get(0), getConference());

		} catch (SQLException e) {
			e.printStackTrace();
			// The SQLException is printed and then rethrown as an unchecked exception that carries
			// no message or cause.
			throw new RuntimeException();
		}
	}

	/**
	 * This modifies the QueryParams passed in, so reusing it afterwards carries these settings
	 * along.
	 */
	public PosterDataList getSpeakers(QueryParams query) {
		// Rows with an empty last name are left out.
		query.exclude("posterPresenterLastname", "");

		query.selectColumns("posterPresenterName", "posterPresenterFirstName",
				"posterPresenterLastname",

				"posterPresenterPosition",

				"posterPresenterOrganization",

				"posterPresenterBiography",

				"posterPresenterPhoto", "posterPresenterCity",
				"posterPresenterState", "country",

				"posterPresenterID", "speakerBookmarked",
				"addedToContacts",

				"photoUrl",
				
				"cellPhone");

		query.orderBy("posterPresenterLastname");

		query.put("appEventID", getConference().getEventId());
		// With distinct on, rows whose selected columns are all equal collapse into one. A
		// presenter on two posters with identical fields therefore appears once.
		query.distinct(true);

		List<PosterData> points = query(query);
		return new PosterDataList(points, getConference());
	}

	/**
	 * Returns the event's distinct non-empty countries in sorted order. For example, rows "US",
	 * "US", "" and "CA" give ["CA", "US"].
	 */
	public List<String> getCountries(QueryParams query) {
		query.exclude("country", "");

		query.selectColumns("country");

		query.orderBy("country");

		query.put("appEventID", getConference().getEventId());
		query.distinct(true);

		List<PosterData> data = query(query);
		// The list is presized to the row count, which equals the number of distinct values.
		List<String> countries = new ArrayList<String>(data.size());
		for (PosterData points : data) {
			countries.add(points.getCountry());
		}
		return countries;
	}

	/**
	 * Follows the same pattern as getCountries: distinct, non-empty organization names for the
	 * event, sorted.
	 */
	public List<String> getOrganizations(QueryParams query) {
		query.exclude("posterPresenterOrganization", "");

		query.selectColumns("posterPresenterOrganization");

		query.orderBy("posterPresenterOrganization");

		query.put("appEventID", getConference().getEventId());
		query.distinct(true);

		List<PosterData> data = query(query);
		List<String> orgs = new ArrayList<String>(data.size());
		for (PosterData points : data) {
			orgs.add(points.getPosterPresenterOrganization());
		}
		return orgs;
	}

	/**
	 * Distinct non-empty cities for the event, sorted, built the same way as the countries.
	 */
	public List<String> getCities(QueryParams query) {
		query.exclude("posterPresenterCity", "");

		query.selectColumns("posterPresenterCity");

		query.orderBy("posterPresenterCity");

		query.put("appEventID", getConference().getEventId());
		query.distinct(true);

		List<PosterData> data = query(query);
		List<String> cities = new ArrayList<String>(data.size());

		for (PosterData points : data) {
			cities.add(points.getPosterPresenterCity());
		}
		return cities;
	}

	/**
	 * Distinct non-empty states for the event, sorted, built the same way as the countries.
	 */
	public List<String> getStates(QueryParams query) {
		query.exclude("posterPresenterState", "");

		query.selectColumns("posterPresenterState");

		query.orderBy("posterPresenterState");

		query.put("appEventID", getConference().getEventId());
		query.distinct(true);

		List<PosterData> data = query(query);
		List<String> states = new ArrayList<String>(data.size());
		for (PosterData points : data) {
			states.add(points.getPosterPresenterState());
		}
		return states;
	}

	/**
	 * Query by an array of presenter ids
	 * 
	 * @param ids
	 */
	public PosterDataList getSpeakersByIds(String[] ids) {
		// Matches any of the given presenter ids within the current event and client. A
		// SQLException gives null rather than an empty list.
		try {
			QueryBuilder<PosterData, String> qb = dao.queryBuilder();

			// Build the where statement
			Where<PosterData, String> where = qb.where();
			where.in("posterPresenterID", (Object[]) ids).and()
					.eq("appEventID", getConference().getEventId()).and()
					.eq("appClientID", getConference().getClientId());

			// Execute the query
			List<PosterData> posterList = dao.query(qb.prepare());

			return new PosterDataList(posterList, getConference());

		} catch (SQLException e) {
			return null;
		}
	}
	
	/**
	 * Query all speakers of the current event and client
	 */
	public PosterDataList getAllSpeakers() {
		// There is no distinct here, so a presenter with several poster rows appears once per row.
		try {
			QueryBuilder<PosterData, String> qb = dao.queryBuilder();

			// Build the where statement
			Where<PosterData, String> where = qb.where();
			where.eq("appEventID", getConference().getEventId()).and()
					.eq("appClientID", getConference().getClientId());

			// Execute the query
			List<PosterData> posterList = dao.query(qb.prepare());

			return new PosterDataList(posterList, getConference());

		} catch (SQLException e) {
			return null;
		}
	}
}
