/*
 * The contract for one filter level. search returns the items for a text from the given DAO,
 * optionally only bookmarked ones, and createAdapter shows them. setListener gives the filter its
 * host, setQuery its base query, and reset its starting state.
 */
package com.velnevio.mydefaultpname.activities;

import android.content.Context;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.labels.LabelProvider2;

import java.util.List;

/**
 * One level of a drill-down list (all items, then e.g. countries, states, cities): it searches the
 * data source, makes the list adapter, and on a tap opens the item or hands its host (the
 * FilterListener) the next, nested filter.
 */
public interface ListFilter {

	/**
	 * Returns a raw List whose element type depends on the filter level.
	 */
	List search(CharSequence text, BaseDao source, boolean bookmarksOnly);

	ListAdapter createAdapter(Context context);

	void openDetails(Context context, int position);

	String getLabel(LabelProvider2 labels);

	boolean hasBookmark();

	/** True when back returns to the filter before this one. */
	boolean isNested();

	void reset();

	void setListener(FilterListener listener);

	void setQuery(QueryParams query);
}
