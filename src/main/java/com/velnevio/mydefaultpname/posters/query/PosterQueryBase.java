/*
 * The builder gathers a PosterDao, an event id and an optional search text, and the constructor
 * copies them. Each execute() call rebuilds one shared QueryParams. It filters by event, selects
 * the columns a poster list needs, and adds LIKE conditions on title, number, presenter, keyword,
 * track, topic and abstract columns when search text is present. It then orders by title and runs
 * the query through the dao.
 */
package com.velnevio.mydefaultpname.posters.query;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.data.DataSource;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDao;

import java.util.List;

/**
 * Loads the posters of an event, optionally filtered by a search text,
 * sorted by title.
 */
public abstract class PosterQueryBase implements DataSource<List<PosterData>> {
	private PosterDao posterDao;
	private CharSequence searchText;
	private String appEventId;
	/**
	 * This is reused across execute() calls and reset at the start of each one, so concurrent loads
	 * on one instance would interfere.
	 */
	private QueryParams query = new QueryParams();

	/**
	 * Values are copied once, so changing the builder afterwards does not affect this query.
	 * Nothing is checked, so a missing posterDao only fails when execute() runs.
	 */
	protected PosterQueryBase(Builder b) {
		this.posterDao = b.posterDao;
		this.appEventId = b.appEventId;
		this.searchText = b.searchText;
	}

	/**
	 * No setter is mandatory, and any field left unset stays null.
	 */
	public static class Builder {
		private PosterDao posterDao;
		private String appEventId;
		private CharSequence searchText;

		public Builder setAppEventId(String appEventId) {
			this.appEventId = appEventId;
			return this;
		}

		public Builder setSearchText(CharSequence searchText) {
			this.searchText = searchText;
			return this;
		}

		public Builder setPosterDao(PosterDao posterDao) {
			this.posterDao = posterDao;
			return this;
		}

	}

	@Override
	public List<PosterData> execute() {
		// Clearing first keeps conditions from a previous execute() from piling up.
		query.clear();
		// This is set after clear(), so every run is scoped to the configured event id, even a
		// null one.
		query.put("appEventID", appEventId);

		query.selectColumns("posterID", "bookmarked",

				"posterNumber", "posterNumberNumeric",

				"posterTitle", "posterTitleSorting",

				"posterHasAudio", "posterPresenterFirstName",
				"posterPresenterLastname",

				"posterStartTime", "posterDate", "posterExists",
				"posterHarvesterPID");

		// Null or empty search text skips every LIKE condition, which leaves all posters of the
		// event.
		if (StringUtils.isNotEmpty(searchText)) {
			query.whereLike("posterTitleSorting", searchText.toString());

			query.whereLike("posterNumber", searchText.toString());

			query.whereLike("posterPresenterName", searchText.toString());
			query.whereLike("posterKeywords", searchText.toString());
			query.whereLike("posterPresenterFirstName", searchText.toString());
			query.whereLike("posterPresenterLastname", searchText.toString());

			query.whereLike("posterTrack", searchText.toString());
			query.whereLike("topic", searchText.toString());
			query.whereLike("posterAbstract", searchText.toString());
			query.whereLike("posterKeywords", searchText.toString());
		}
		// COLLATE NOCASE makes the title sort ignore letter case, so "apple" sorts before "Banana"
		// instead of after it.
		query.orderBy(String.format("%s COLLATE NOCASE", "posterTitleSorting"));
		return posterDao.query(query);
	}
}
