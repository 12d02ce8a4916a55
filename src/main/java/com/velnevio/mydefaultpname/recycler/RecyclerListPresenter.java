/*
 * Contract between a list screen and each list it can show: items, adapter, header sections, side
 * index and tap handling. In the shown implementations filter stores the items that
 * getIndexEntries and onItemSelected later read, so filter or createAdapter must run before those.
 * A presenter moves the screen to another list through the ListCallback given in setCallback.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.database.BaseDao;

import java.util.List;

/**
 * Supplies one list of a screen that can switch between lists: its items, rows, sections, side
 * index and what a tap on a row does.
 */
public interface RecyclerListPresenter<T> {

	void setCallback(ListCallback callback);

	/**
	 * The speaker presenters ignore source; bookmarksOnly only narrows the speaker list.
	 */
	List<T> filter(CharSequence query, BaseDao<?, ?> source, boolean bookmarksOnly);

	RecyclerView.Adapter<?> createAdapter(Context context, List<T> items,
			AdapterView.OnItemClickListener listener);

	List<RecyclerHeaderDecoration.HeaderItem> buildSections(List<T> items);

	List<IndexEntry> getIndexEntries();

	void onItemSelected(Context context, int position);

	/**
	 * True when the list's rows carry a bookmark, as speakers do and field values do not.
	 */
	boolean hasBookmark();

	/**
	 * True for a list opened from another list, such as the speakers of one field value.
	 */
	boolean canNavigateBack();

	/**
	 * Drops the callback and anything else that holds the screen.
	 */
	void detach();
}
