package com.velnevio.mydefaultpname.base;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
	private ListView listView;
	private EditText searchBox;
	/** Whether only bookmarked items are listed: the bookmark filter button (R.id.bookmark_filter) is on. */
	protected boolean bookmarkFilterOn = false;
	private ImageView bookmark;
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
	 * Whether the list starts with the bookmark filter button shown (showBookmark/hideBookmark
	 * change it later).
	 */
	protected boolean hasBookmarkFilter() {
		return false;
	}

	@Override
	protected void initContent() {
		setContentView(getLayoutId());
		listView = (ListView) findViewById(R.id.list);
		searchBox = (EditText) findViewById(R.id.search_box);
		bookmark = (ImageView) findViewById(R.id.bookmark_filter);
		if (bookmark != null) {
			bookmark.setOnClickListener(this::toggleBookmarkFilter);
			if (hasBookmarkFilter()) {
				showBookmark();
			} else {
				hideBookmark();
			}
		}
		if (listView != null) {
			listView.setOnItemClickListener(this);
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
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeEnabled());
		}
		initViews();
		performSearch(searchText);
	}

	/**
	 * Shows the bookmark filter button, with the filter off.
	 */
	protected void showBookmark() {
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
		if (searchBox != null && searchBox.length() > 0) {
			searchBox.setText(null);
		}
	}

	protected ListView getListView() {
		return listView;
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
