package com.velnevio.mydefaultpname.base;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.nagc2018.R;

import java.util.List;

/**
 * An event screen that lists items in a ListView with an optional search box: loadItems(text)
 * runs off the main thread for each search, showResults shows its result.
 */
public abstract class BaseListActivity extends BaseEventActivity implements AdapterView.OnItemClickListener {

	/** The current search text. */
	protected CharSequence searchText = "";
	private View rootLayout;
	private ListView listView;
	private EditText searchBox;
	private AsyncTask<CharSequence, Void, List> searchTask;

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
	 * Whether the banner above the list shows.
	 */
	public boolean isHeaderVisible() {
		return true;
	}

	/**
	 * Whether the footer holder below the list shows; by default only when filters are enabled.
	 */
	public boolean isFooterVisible() {
		return isFilterEnabled();
	}

	/**
	 * Whether the screen offers a filter bar (in the footer holder).
	 */
	public boolean isFilterEnabled() {
		return false;
	}

	/**
	 * Whether a screen that builds its own banner shows it; screens ask this when they build it.
	 */
	public boolean showBanner() {
		return false;
	}

	/**
	 * Whether the list starts with the grouped (sectioned) adapter, and so with the side index.
	 */
	protected boolean usesMultiFieldAdapter() {
		return false;
	}

	@Override
	protected void initContent() {
		initListView();
		initViews();
	}

	/**
	 * Puts the list layout in place the first time it is needed (screens that build their own
	 * content in initContent get it from here too).
	 */
	private void ensureLayout() {
		if (rootLayout == null) {
			rootLayout = getLayoutInflater().inflate(getLayoutId(), null);
			setContentView(rootLayout);
			listView = (ListView) findViewById(R.id.list);
			searchBox = (EditText) findViewById(R.id.search_box);
		}
	}

	/**
	 * Wires the list and the search box, and shows or hides the banner, the search box and the
	 * footer as the screen asks.
	 */
	protected void initListView() {
		ensureLayout();
		if (listView != null) {
			listView.setOnItemClickListener(this);
			listView.setFastScrollEnabled(usesMultiFieldAdapter());
		}
		if (searchBox != null) {
			if (isSearchEnabled()) {
				searchBox.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						searchText = s.toString();
						performSearch(searchText);
					}
				});
			} else {
				searchBox.setVisibility(View.GONE);
			}
		}
		View banner = findViewById(R.id.banner);
		if (banner != null && !isHeaderVisible()) {
			banner.setVisibility(View.GONE);
		}
		View footer = findViewById(R.id.footer);
		if (footer != null) {
			footer.setVisibility(isFooterVisible() ? View.VISIBLE : View.GONE);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeEnabled());
		}
	}

	/**
	 * Loads the list again for the current search text each time the screen comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		performSearch(searchText);
	}

	/**
	 * The root view of the list layout.
	 */
	protected View getRootLayout() {
		ensureLayout();
		return rootLayout;
	}

	/**
	 * The search box of the list layout.
	 */
	protected EditText getSearchInput() {
		ensureLayout();
		return searchBox;
	}

	protected ListView getListView() {
		return listView;
	}

	/**
	 * Turns the list's side (fast scroll) index on or off, for grouped adapters.
	 */
	protected void setSideIndexEnabled(boolean enabled) {
		if (listView != null) {
			listView.setFastScrollEnabled(enabled);
		}
	}

	protected void setResultsAdapter(ListAdapter adapter) {
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Loads the items for a search text and shows them, cancelling a search still running.
	 */
	protected void performSearch(CharSequence text) {
		if (searchTask != null) {
			searchTask.cancel(true);
		}
		searchTask = new AsyncTask<CharSequence, Void, List>() {
			@Override
			protected List doInBackground(CharSequence... params) {
				return loadItems(params[0]);
			}

			@Override
			protected void onPostExecute(List results) {
				if (!isCancelled() && !isFinishing()) {
					showResults(results);
				}
			}
		};
		searchTask.execute(text);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
