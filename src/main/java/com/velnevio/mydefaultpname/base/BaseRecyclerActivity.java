package com.velnevio.mydefaultpname.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.recycler.IndexEntry;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Abstract class that provides the ability to display a recycler list view with
 * a filter search bar and side indexing.
 * <p>
 * This is a view-only base class, no query or parsing of data is performed.
 * Instead, you will simply override {@link #filterItems(CharSequence)},
 * {@link #displayItems(List)}, {@link #getLayoutManager()} and
 * {@link #getIndexItems()} in order to display the data as you see fit.
 */
public abstract class BaseRecyclerActivity<T> extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@BindView(R.id.recycler_list)
	RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;

	// Side Index Stuff
	@BindView(R.id.loading)
	View loading;
	public LinkedHashMap<String, String> indexMap = new LinkedHashMap<>();
	private int sideIndexTextColor = Color.WHITE;
	private int sideIndexBackgroundColor = Color.BLACK;
	private volatile boolean sideIndexEnabled = false;

	private int itemCount;

	// ---------------------------------
	// Filter Variables
	// ---------------------------------

	/**
	 * The filter text box
	 */
	@Nullable
	@BindView(R.id.search_box)
	protected EditText filterText = null;

	/**
	 * The bookmarked ImageView
	 */
	@Nullable
	@BindView(R.id.bookmark_filter)
	ImageView bookmark = null;

	@Nullable
	@BindView(R.id.default_search_layout)
	protected View defaultSearchLayout;

	@Nullable
	@BindView(R.id.sideIndexHolder)
	View sideIndexHolder = null;

	@Nullable
	@BindView(R.id.sideIndex)
	LinearLayout sideIndex = null;

	@Nullable
	@BindView(R.id.tvSizerHeight)
	View tvSizer = null;

	@Nullable
	@BindView(R.id.tvSizerWidth)
	View tvSizerWidth = null;

	@Nullable
	@BindView(R.id.search_holder)
	View searchBar = null;

	/**
	 * The default filter setting: bookmark filter button state
	 */
	protected boolean bookmarkFilterOn = false;

	/**
	 * Runs filterItems off the main thread and shows the result; a cancelled task skips display
	 * and restoring the list state.
	 */
	class FilterTask extends AsyncTask<CharSequence, Void, List<T>> {

		@Override
		protected void onPreExecute() {
			showLoading();
		}

		@Override
		protected List<T> doInBackground(final CharSequence... params) {
			if (!isCancelled()) {
				return filterItems(params[0]);
			}

			return null;
		}

		@Override
		protected void onPostExecute(final List<T> result) {
			if (!isCancelled()) {
				if (result != null) {
					displayItems(result);
					recyclerView.addOnScrollListener(imageCache.getScrollListener());
				}
				// The saved scroll position is applied once, after the first display, then cleared
				// so later filters do not jump back.
				if (savedListState != null) {
					getLayoutManager().onRestoreInstanceState(savedListState);
					savedListState = null;
				}
				// Also hides the loading view again, so it must run after every uncancelled
				// filter.
				updateSideIndex();
			}
		}
	}

	protected CharSequence filterQuery = null;
	private FilterTask filterTask = null;
	private Parcelable savedListState = null;

	protected int getLayoutResId() {
		return R.layout.default_recycler_search;
	}

	// ---------------------------------
	// App Life Cycle
	// ---------------------------------

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getLayoutResId());
		ButterKnife.bind(this);

		if (savedInstanceState != null) {
			if (savedInstanceState.getParcelable("savedListState") != null) {
				savedListState = savedInstanceState
						.getParcelable("savedListState");
			}
			if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
				filterQuery = savedInstanceState
						.getCharSequence("savedFilterTextState");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Requires that setLayoutManager has been called before the activity pauses.
		savedListState = layoutManager.onSaveInstanceState();
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			if (savedInstanceState.getParcelable("savedListState") != null) {
				savedListState = savedInstanceState
						.getParcelable("savedListState");
			}

			if (savedInstanceState.getCharSequence("savedFilterTextState") != null) {
				filterQuery = savedInstanceState
						.getCharSequence("savedFilterTextState");
			}
		}
	}

	/**
	 * Applies the filter to the text by calling {@link #filterItems}.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (hasBookmarkFilter()) {
			showBookmark();
		} else {
			hideBookmark();
		}
		// Refilters on every resume so bookmark changes made elsewhere are picked up.
		applyFilter(filterQuery);

		if (hasSearchBox()) {
			// The watcher is removed before it is added on each resume, so it is registered once.
			filterText.removeTextChangedListener(filterWatcher);
			filterText.addTextChangedListener(filterWatcher);
		} else if (searchBar != null && hasBookmarkFilter()) {
			searchBar.setVisibility(View.INVISIBLE);
		} else if (searchBar != null) {
			searchBar.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelable("savedListState", layoutManager.onSaveInstanceState());
		outState.putCharSequence("savedFilterTextState", filterQuery);
	}

	// ---------------------------------
	// Abstract Methods
	// ---------------------------------

	/**
	 * Does the display have a bookmark filter?
	 *
	 * @return boolean whether there is a bookmark filter
	 */
	public abstract boolean hasBookmarkFilter();

	/**
	 * Does the display have a filter box?
	 *
	 * @return boolean whether the filter box exists for your use
	 */
	public abstract boolean hasSearchBox();

	/**
	 * Filters items based on the the query text provided.
	 *
	 * @param query
	 *            The text to filter.
	 * @return List of items to be displayed.
	 */
	public abstract List<T> filterItems(CharSequence query);

	/**
	 * Display the filtered items in whatever manner is appropriate.
	 *
	 * @param itemsToDisplay
	 *            List of items to be displayed.
	 */
	public abstract void displayItems(List<T> itemsToDisplay);

	// ---------------------------------
	// Side index Overridable Methods
	// ---------------------------------

	protected List<IndexEntry> getIndexItems() {
		return new ArrayList<>();
	}

	protected void updateSideIndex() {
		if (sideIndexEnabled) {
			sideIndex.removeAllViews();

			sideIndexHolder.setBackground(new ColorDrawable(
					sideIndexBackgroundColor));
			List<IndexEntry> indexes = getIndexItems();

			itemCount = indexes.size();
			if (itemCount >= 1) {

				View tvSizer = findViewById(R.id.tvSizerHeight);

				// Shows about one label per label-height of space; with 40 entries, a holder 500
				// px tall and labels 25 px tall, factor 2 shows every second label. A factor below
				// 1 is raised to 1 so entries are never repeated.
				double factor = (double) itemCount
						/ ((double) sideIndexHolder.getHeight() / tvSizer
								.getHeight());

				if (factor < 1) {
					factor = 1;
				}

				SideIndexTouchListener sideIndexTouchListener = new SideIndexTouchListener(
						this, indexes);

				// Counts from 1 and subtracts 1 for the index, so the last label shown is never
				// past the end of the list.
				for (double i = 1; i <= itemCount; i = i + factor) {
					String thisIndex = indexes
							.get((int) i - 1)
							.getLabel();

					TextView tvIndexItem = new TextView(this);

					tvIndexItem.setText(thisIndex);

					tvIndexItem.setTextColor(sideIndexTextColor);

					tvIndexItem.setGravity(Gravity.CENTER);

					float textSize = getResources().getDimension(
							R.dimen.standard_text_small);
					tvIndexItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							textSize);

					tvIndexItem
							.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT, 0));

					tvIndexItem.setOnTouchListener(sideIndexTouchListener);

					sideIndex.addView(tvIndexItem);
				}
				sideIndex.setGravity(Gravity.CENTER);

				View tvSizerWidth = findViewById(R.id.tvSizerWidth);
				// Measuring with unspecified specs gives the natural width of the sizing view,
				// which sets the holder width plus 10 dp.
				tvSizerWidth.measure(0, 0);

				ViewHelper.setWidth(sideIndexHolder,
						tvSizerWidth.getMeasuredWidth()
								+ StringUtils.dpToPx(10));
			}
		}

		loading.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
	}

	/**
	 * Compares with equals, so a null myString returns false and a null element throws.
	 */
	static public boolean containsString(String myString,
			Set<String> stringsToCheck) {
		for (String messageType : stringsToCheck) {
			if (messageType.equals(myString)) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------
	// Overridable Methods
	// ---------------------------------

	void scrollToSection(final List<IndexEntry> indexes,
			final String letter) {
		// scroll to each entry whose label matches the letter
		for (int i = 0; i < indexes.size(); i++) {
			IndexEntry entry = indexes.get(i);

			// Every matching entry is scrolled to in turn, so the last match wins. The cast
			// requires a LinearLayoutManager.
			if (entry.getLabel().equals(letter)) {
				((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(entry.getPosition(),
						0);
			}
		}
	}

	protected RecyclerView.LayoutManager getLayoutManager() {
		return layoutManager;
	}

	protected void setLayoutManager(final RecyclerView.LayoutManager layoutManager) {
		this.layoutManager = layoutManager;
		recyclerView.setLayoutManager(layoutManager);
	}

	protected RecyclerView getRecyclerView() {
		return recyclerView;
	}

	protected void setFilterTextColor(final int color) {
		filterText.setTextColor(color);
	}

	protected void setSideIndexColors(final int color,
			final int backgroundColor) {
		sideIndexTextColor = color;
		sideIndexBackgroundColor = backgroundColor;
	}

	protected void setSideIndexEnabled(final boolean isEnabled) {
		sideIndexEnabled = isEnabled;
	}

	protected boolean isPosterSearch() {
		return this instanceof PosterSearchActivity;
	}

	protected void showLoading() {
		loading.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
		// For poster search the side index is collapsed to zero width while loading;
		// updateSideIndex sets the width again.
		if (isPosterSearch()) {
			sideIndex.removeAllViews();
			RelativeLayout.LayoutParams sideIndexHolderLp = (RelativeLayout.LayoutParams) sideIndexHolder
					.getLayoutParams();
			sideIndexHolderLp.width = 0;
			sideIndexHolder.setLayoutParams(sideIndexHolderLp);
		}
	}

	/**
	 * Clears the filter text box. This will cause a set text change event to
	 * occur and filter again.
	 */
	protected void clearFilterText() {
		// Text is cleared only when present, which avoids a needless change event and refilter.
		if (filterText != null && filterText.getText() != null) {
			if (ImageOptionsFactory.isFilled(filterText)) {
				filterText.setText(null);
			}
		}
	}

	/**
	 * Shows the 'bookmark' icon with the bookmark filter turned off.
	 */
	protected void showBookmark() {
		// Assumes the layout has the bookmark view; unlike hideBookmark there is no null check.
		bookmark.setVisibility(View.VISIBLE);
		bookmarkFilterOn = false;
		imageCache.displayImage(bookmark, "drawable://2131230998");
	}

	/**
	 * Switches the icon and flag together and then refilters with the current query.
	 */
	public void toggleBookmarkFilter(final View view) {
		if (!bookmarkFilterOn) {
			imageCache.displayImage(bookmark, "drawable://2131230999");
			bookmarkFilterOn = true;
		} else {
			imageCache.displayImage(bookmark, "drawable://2131230998");
			bookmarkFilterOn = false;
		}

		applyFilter(filterQuery);
	}

	/**
	 * Hides the 'bookmark' icon, if there is one.
	 */
	protected void hideBookmark() {
		if (bookmark != null) {
			bookmark.setVisibility(View.GONE);
		}
	}

	private TextWatcher filterWatcher = new TextWatcher() {
		public void onTextChanged(final CharSequence s, final int start,
				final int before, final int count) {
			// Nothing here
		}

		public void beforeTextChanged(final CharSequence s, final int start,
				final int count, final int after) {
			// Nothing here
		}

		public void afterTextChanged(final Editable s) {
			filterQuery = s.toString();
			// An empty box is stored as null, so filterItems gets null rather than "" for no
			// query.
			if (filterQuery.equals("")) {
				filterQuery = null;
			}
			applyFilter(filterQuery);
		}
	};

	/**
	 * Creating the asynchronous task that filters, then displays, the text.
	 *
	 * @param query
	 *            the {@link CharSequence}
	 */
	public void applyFilter(final CharSequence query) {
		// Only the newest filter may display; an older task that is still running is cancelled so
		// its result is dropped.
		if (filterTask != null && !filterTask.isCancelled()) {
			filterTask.cancel(true);
		}

		filterTask = new FilterTask();
		filterTask.execute(query);
	}
}
