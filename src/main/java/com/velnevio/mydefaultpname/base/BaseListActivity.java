/*
 * List screen base whose layout is set lazily. Search, the bookmark filter and the visibility
 * flags are subclass hooks. initContent wires the list once, and onResume searches with the
 * current text. Every later text change, toggle or refresh goes through performSearch, which
 * cancels the running search. Any layout getter may be the first call that sets the content view,
 * because each one goes through ensureContentView.
 */
package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.nagc2018.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An event screen that lists items in a ListView with an optional search box: loadItems(text)
 * runs off the main thread for each search, showResults shows its result.
 */
public abstract class BaseListActivity extends BaseEventActivity implements AdapterView.OnItemClickListener {

	/** The current search text. */
	protected CharSequence searchText = "";
	/** The screen's footer filter items, value to caption, in order. */
	protected final Map<String, String> footerItems = new LinkedHashMap<String, String>();
	/**
	 * ensureContentView finds this once; it is null when the layout has no R.id.list, and every
	 * use checks for that.
	 */
	private ListView listView;
	private EditText searchBox;
	/** Whether only bookmarked items are listed: the bookmark filter button (R.id.bookmark_filter) is on. */
	protected boolean bookmarkFilterOn = false;
	/**
	 * Null until setUpList runs, or when the layout has no R.id.bookmark_filter.
	 */
	private ImageView bookmark;
	/**
	 * Results are dropped once the activity is finishing, so a closing screen's views are not
	 * touched; the hook that takes the data runs before the one with no arguments.
	 */
	private final SearchRunner<List> search = new SearchRunner<List>(this::loadItems, results -> {
		if (!isFinishing()) {
			showResults(results);
			showResults();
		}
	});
	private boolean contentViewSet;
	private boolean listSetUp;

	/**
	 * A subclass layout must keep the ids looked up here for the matching features; missing views
	 * are simply skipped.
	 */
	protected int getLayoutId() {
		return R.layout.base_list;
	}

	/**
	 * Sets the screen up (navigation menu, title, banner) once the layout is in place.
	 */
	protected void initViews() {
	}

	/**
	 * The items for a search text; runs on a background thread.
	 */
	public List loadItems(CharSequence searchText) {
		// The default returns null, and showResults(List) then receives null.
		return null;
	}

	/**
	 * Shows what loadItems returned; runs on the main thread.
	 */
	public void showResults(List results) {
	}

	protected boolean isSearchEnabled() {
		return true;
	}

	protected boolean isHomeEnabled() {
		return true;
	}

	protected boolean isRefreshEnabled() {
		return false;
	}

	/**
	 * Whether the list starts with the bookmark filter button shown (showBookmark/hideBookmark
	 * change it later).
	 */
	protected boolean hasBookmarkFilter() {
		return false;
	}

	/**
	 * Sets the list up; the first search runs in onResume.
	 */
	@Override
	protected void initContent() {
		// setUpList comes first, so initViews finds the list, search box and bookmark already
		// wired.
		setUpList();
		initViews();
	}

	/**
	 * Sets the list up, for screens whose initContent does not call this class's.
	 */
	protected void initListView() {
		// listSetUp guards this, so calling it after initContent wires nothing twice.
		setUpList();
	}

	/**
	 * Loads the list again for the current search text each time the screen comes back (so
	 * after onCreate, and after what a subclass resets in its onResume before calling this).
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Example: type "ab", leave the screen and come back; the list reloads for "ab" without
		// the box being touched.
		performSearch(searchText);
	}

	/** The banner above the list (R.id.banner) shows only when true. */
	protected boolean isHeaderVisible() {
		return true;
	}

	/** A footer view (R.id.list_footer) in the layout shows only when true; by default when filters are enabled. */
	protected boolean isFooterVisible() {
		return isFilterEnabled();
	}

	/** Whether the screen offers a filter bar (in the footer). */
	public boolean isFilterEnabled() {
		return false;
	}

	/** Whether a screen that builds its own banner shows it; screens ask this when they build it. */
	public boolean showBanner() {
		return false;
	}

	/** Whether the list starts with the grouped (sectioned) adapter, and so with the side index. */
	protected boolean usesMultiFieldAdapter() {
		return false;
	}

	/** Turns the list's side (fast scroll) index on or off, for grouped adapters. */
	protected void setSideIndexEnabled(boolean enabled) {
		ensureContentView();
		if (listView != null) {
			listView.setFastScrollEnabled(enabled);
		}
	}

	/** The root view of the layout. */
	protected View getRootLayout() {
		ensureContentView();
		return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}

	protected TextView getSearchInput() {
		ensureContentView();
		return searchBox;
	}

	/** Sets the layout, once, and finds the list and search box. */
	private void ensureContentView() {
		if (contentViewSet) {
			return;
		}
		// Once the flag is set, later calls return at once; a second setContentView would replace
		// the views already wired.
		contentViewSet = true;
		setContentView(getLayoutId());
		listView = (ListView) findViewById(R.id.list);
		searchBox = (EditText) findViewById(R.id.search_box);
	}

	/** Wires the list and the search box, once. */
	private void setUpList() {
		ensureContentView();
		// A second pass would add a second text watcher, and each change would then search twice.
		if (listSetUp) {
			return;
		}
		listSetUp = true;
		bookmark = (ImageView) findViewById(R.id.bookmark_filter);
		if (bookmark != null) {
			bookmark.setOnClickListener(this::toggleBookmarkFilter);
			// showBookmark also resets the filter to off, so the list starts unfiltered.
			if (hasBookmarkFilter()) {
				showBookmark();
			} else {
				hideBookmark();
			}
		}
		if (listView != null) {
			listView.setOnItemClickListener(this);
			// The side index starts on only for grouped adapters; setSideIndexEnabled changes it
			// later.
			listView.setFastScrollEnabled(usesMultiFieldAdapter());
		}
		if (searchBox != null) {
			if (isSearchEnabled()) {
				// Each edit stores the new text and searches. With search disabled the box is
				// hidden and no watcher is added.
				searchBox.addTextChangedListener(SearchRunner.afterTextChanged(text -> {
					searchText = text;
					performSearch(searchText);
				}));
			} else {
				searchBox.setVisibility(View.GONE);
			}
		}
		View header = findViewById(R.id.banner);
		// The banner view is hidden only when isHeaderVisible is false; otherwise the layout's own
		// visibility is kept.
		if (header != null && !isHeaderVisible()) {
			header.setVisibility(View.GONE);
		}
		View footer = findViewById(R.id.list_footer);
		if (footer != null) {
			footer.setVisibility(isFooterVisible() ? View.VISIBLE : View.GONE);
		}
		if (getSupportActionBar() != null) {
			// onPostCreate may turn this off again for drawer screens.
			getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeEnabled());
		}
	}

	/**
	 * Shows the bookmark filter button, with the filter off.
	 */
	protected void showBookmark() {
		// This does not search, so a list already filtered by bookmarks stays filtered until the
		// next performSearch.
		bookmarkFilterOn = false;
		if (bookmark != null) {
			bookmark.setVisibility(View.VISIBLE);
			bookmark.setImageResource(R.drawable.bookmark_off);
		}
	}

	/**
	 * Hides the bookmark filter button.
	 */
	protected void hideBookmark() {
		if (bookmark != null) {
			bookmark.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns the bookmark filter on or off and searches again with the current text.
	 */
	public void toggleBookmarkFilter(View view) {
		// Example: with the filter off, a tap sets it on, shows bookmark_on and reruns the search
		// for the current text.
		bookmarkFilterOn = !bookmarkFilterOn;
		if (bookmark != null) {
			bookmark.setImageResource(bookmarkFilterOn ? R.drawable.bookmark_on : R.drawable.bookmark_off);
		}
		performSearch(searchText);
	}

	/**
	 * Empties the search box (which searches again through its text watcher).
	 */
	protected void clearSearch() {
		// The length check avoids a needless search when the box is already empty; setText(null)
		// empties the box and fires the watcher with empty text.
		if (searchBox != null && searchBox.length() > 0) {
			searchBox.setText(null);
		}
	}

	protected ListView getListView() {
		ensureContentView();
		return listView;
	}

	protected void setResultsAdapter(ListAdapter adapter) {
		if (listView != null) {
			// Unlike getListView, this does not set the layout first, so before the layout is set
			// it does nothing.
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Loads the items for a search text and shows them, cancelling a search still running.
	 */
	protected void performSearch(CharSequence text) {
		// Cancelling before showLoadingState keeps an old search from delivering after the loading
		// state; the second cancel inside run has no further effect.
		search.cancel();
		showLoadingState();
		search.run(text);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/** Whether the screen offers a sort control (R.id.sort). */
	protected boolean isSortEnabled() {
		return false;
	}

	/** Whether the screen shows a session profile (R.id.sessionSubLayout) above the list. */
	protected boolean isSessionProfile() {
		return false;
	}

	/** Whether the screen has the navigation (options) menu. */
	protected boolean hasNavMenu() {
		return true;
	}

	/** Whether the screen is reached from a navigation drawer: it then shows no Up arrow. */
	protected boolean hasDrawer() {
		return false;
	}

	/** Called as a search starts, before its results are loaded. */
	protected void showLoadingState() {
	}

	/** Called once the results of a search are shown. */
	protected void showResults() {
	}

	/** Loads the list again for the current search text. */
	protected void refreshList() {
		performSearch(searchText);
	}

	/** Shows or hides the search box; it shows only on screens with search enabled. */
	protected void updateSearchVisibility(boolean visible) {
		if (searchBox != null) {
			// Example: passing visible as true still hides the box on a screen whose
			// isSearchEnabled is false.
			searchBox.setVisibility(visible && isSearchEnabled() ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// These lookups find and change nothing unless the layout has already been set.
		setVisible(R.id.sort, isSortEnabled());
		setVisible(R.id.sessionSubLayout, isSessionProfile());
		if (hasDrawer() && getSupportActionBar() != null) {
			// Turns off the Up arrow that setUpList may have turned on.
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Short-circuits: without a nav menu, super is not called and false keeps the menu from
		// showing.
		return hasNavMenu() && super.onCreateOptionsMenu(menu);
	}

	private void setVisible(int id, boolean visible) {
		View view = findViewById(id);
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
