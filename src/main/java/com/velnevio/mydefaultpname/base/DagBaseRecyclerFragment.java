/*
 * Recycler list fragment built on BaseFragment's hooks. onInjectViews adds a default layout
 * manager and sets up the optional search bar. Each search goes through a SearchRunner that
 * delivers to showResults only while the fragment is added.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.nagc2018.R;

/**
 * A fragment that shows search results in a RecyclerView (R.id.recycler_list): search(text) runs
 * off the main thread and showResults gets its result on the main thread. The first search runs
 * when the fragment starts; with isSearchEnabled, the search bar (R.id.default_search_layout, its
 * field R.id.filter_text) searches again on every change of the text.
 */
public abstract class DagBaseRecyclerFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * The binding requires this view: a layout without R.id.recycler_list fails when the views are
	 * bound.
	 */
	@BindView(R.id.recycler_list)
	protected RecyclerView recyclerView;

	/** The search bar and its text field; null in layouts without them. */
	protected View defaultSearchLayout;
	protected EditText filterText;

	/**
	 * isAdded drops results that arrive after the fragment was detached, when its views may be
	 * gone.
	 */
	private final SearchRunner<Object> search = new SearchRunner<Object>(this::search, results -> {
		if (isAdded()) {
			showResults(results);
		}
	});

	@Override
	protected int getLayoutId() {
		return R.layout.recycler_fragment;
	}

	/**
	 * The items for a search text; runs on a background thread.
	 */
	public abstract Object search(CharSequence text);

	/**
	 * Shows what search returned; runs on the main thread.
	 */
	public abstract void showResults(Object results);

	public boolean isPullToRefreshEnabled() {
		return false;
	}

	public boolean isLoadMoreEnabled() {
		return false;
	}

	/** Whether the search bar is shown and searches as the text changes. */
	public boolean isSearchEnabled() {
		return false;
	}

	/** Whether the list shows section headers; this list has none. */
	public boolean isHeaderEnabled() {
		return false;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		// The views must be bound, since recyclerView is null before onCreateView and after
		// onDestroyView.
		recyclerView.setLayoutManager(layoutManager);
	}

	/** Colour of the search text. */
	protected void setTextColor(int color) {
		if (filterText != null) {
			filterText.setTextColor(color);
		}
	}

	@Override
	protected void onInjectViews() {
		// A layout manager set earlier, by the layout or by a subclass, is kept; otherwise a
		// vertical LinearLayoutManager is used.
		if (recyclerView.getLayoutManager() == null) {
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		}
		// These are looked up with findView rather than bound, so a layout may leave the search
		// bar out.
		defaultSearchLayout = findView(R.id.default_search_layout);
		filterText = (EditText) findView(R.id.filter_text);
		if (defaultSearchLayout != null) {
			defaultSearchLayout.setVisibility(isSearchEnabled() ? View.VISIBLE : View.GONE);
		}
		if (filterText != null && isSearchEnabled()) {
			filterText.addTextChangedListener(SearchRunner.afterTextChanged(this::performSearch));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Example: coming back to the fragment reloads for the text still in the bar; without a
		// bar the search text is empty.
		performSearch(filterText == null ? "" : filterText.getText().toString());
	}

	/**
	 * Starts a search, cancelling one still running.
	 */
	public void performSearch(CharSequence text) {
		// SearchRunner.run cancels the previous task itself.
		search.run(text);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
