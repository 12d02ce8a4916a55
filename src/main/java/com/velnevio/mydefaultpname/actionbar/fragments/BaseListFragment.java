/*
 * A base class for list screens that reload their items through a SearchRunner. refreshList hands
 * the text to the runner, which calls queryBooths off the main thread and passes its list to
 * showResults only while the fragment is still added. The search box and the bookmark filter both
 * feed refreshList with the shared searchText, so toggling the filter reruns the last typed query.
 * Subclasses turn features on by overriding isSearchEnabled and supportsFilter.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.velnevio.mydefaultpname.base.BaseFragment;
import com.velnevio.mydefaultpname.base.SearchRunner;
import com.velnevio.nagc2018.R;

import java.util.List;

/**
 * A fragment that lists items in its ListView (android.R.id.list) with an optional search box
 * (R.id.search_box) and bookmark filter (R.id.bookmark_filter): queryBooths(text) runs off the
 * main thread for each search, showResults shows its result.
 */
public abstract class BaseListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/** The current search text. */
	protected CharSequence searchText = "";
	/** Set by the bookmark filter: only bookmarked items are listed. */
	protected boolean bookmarkedOnly = false;
	private ListView listView;
	/**
	 * The isAdded check drops results that arrive after the fragment was detached, when
	 * showResults could no longer touch its views.
	 */
	private final SearchRunner<List> search = new SearchRunner<List>(this::queryBooths, results -> {
		if (isAdded()) {
			showResults(results);
		}
	});

	/**
	 * The items for a search text; runs on a background thread.
	 */
	public abstract List queryBooths(CharSequence query);

	/**
	 * Shows what queryBooths returned; runs on the main thread.
	 */
	public abstract void showResults(List results);

	/**
	 * Off by default: a search box in the layout is hidden unless a subclass returns true.
	 */
	public boolean isSearchEnabled() {
		return false;
	}

	/**
	 * Off by default: a bookmark filter view in the layout is then hidden.
	 */
	public boolean supportsFilter() {
		return false;
	}

	/** Whether the list's index (fast scroll by section) may be shown. */
	protected boolean isIndexAvailable() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Any of the three views may be absent from the layout, so each lookup is null-checked
		// before use.
		listView = (ListView) findView(android.R.id.list);
		if (listView != null) {
			listView.setOnItemClickListener(this);
		}
		EditText searchBox = (EditText) findView(R.id.search_box);
		if (searchBox != null) {
			if (isSearchEnabled()) {
				searchBox.addTextChangedListener(SearchRunner.afterTextChanged(text -> {
					searchText = text;
					refreshList(searchText);
				}));
			} else {
				searchBox.setVisibility(View.GONE);
			}
		}
		View bookmarkFilter = findView(R.id.bookmark_filter);
		if (bookmarkFilter != null) {
			if (supportsFilter()) {
				bookmarkFilter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bookmarkedOnly = !bookmarkedOnly;
						// The button's selected state mirrors bookmarkedOnly, so the button shows
						// whether the filter is on.
						v.setSelected(bookmarkedOnly);
						refreshList(searchText);
					}
				});
			} else {
				bookmarkFilter.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// With force false, this loads only while no adapter is set, so returning to the screen
		// keeps the list already shown.
		refreshData(false);
	}

	@Override
	public void onDestroyView() {
		// The pending search is cancelled before the view goes away, so a late result cannot reach
		// showResults after the list is gone.
		search.cancel();
		super.onDestroyView();
	}

	protected ListView getListView() {
		return listView;
	}

	/**
	 * Loads the list for the current search text: always when force is set, else only while
	 * nothing is shown yet.
	 */
	protected void refreshData(boolean force) {
		if (force || listView == null || listView.getAdapter() == null) {
			refreshList(searchText);
		}
	}

	/**
	 * Loads the items for a search text and shows them, cancelling a search still running.
	 */
	protected void refreshList(CharSequence text) {
		search.run(text);
	}

	/**
	 * Shows or hides the list's section index (its fast-scroll thumb).
	 */
	protected void setIndexVisible(boolean visible) {
		if (listView != null) {
			listView.setFastScrollEnabled(visible);
		}
	}

	/**
	 * Empty by default; subclasses that open items override it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
