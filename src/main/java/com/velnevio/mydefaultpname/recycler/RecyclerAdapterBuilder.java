/*
 * Fluent setters store state that build copies into a new adapter, so one builder can build
 * several adapters.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.nagc2018.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the items, row layout, binders and click listener of a list and builds its
 * {@link RecyclerViewAdapter}. Each binder setter fills one view of the row layout:
 * title (R.id.title), number (R.id.number), the second text line (R.id.header),
 * image (R.id.image), bookmark icon (R.id.bookmark) and audio icon (R.id.audio); a row
 * layout without one of these views leaves its binder unused. The row mapper gets the whole
 * row view.
 */
public class RecyclerAdapterBuilder<T> {

	private List<? extends T> items;
	private int layout;
	/**
	 * Keyed by view id; LinkedHashMap keeps the order in which ids were first set, and the adapter
	 * finds and binds views in that order. Setting an id again replaces its binder but keeps its
	 * place.
	 */
	private final Map<Integer, ViewBinder> binders = new LinkedHashMap<>();
	/**
	 * Applied after all per-view binders, so it can override what they set.
	 */
	private ViewBinder rowMapper;
	private AdapterView.OnItemClickListener clickListener;

	public RecyclerAdapterBuilder<T> setItems(List<? extends T> items) {
		this.items = items;
		return this;
	}

	public RecyclerAdapterBuilder<T> setLayout(int layout) {
		this.layout = layout;
		return this;
	}

	public RecyclerAdapterBuilder<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.clickListener = listener;
		return this;
	}

	public RecyclerAdapterBuilder<T> setTitleBinder(ViewBinder<? super T, ? extends View> binder) {
		return setBinder(R.id.title, binder);
	}

	public RecyclerAdapterBuilder<T> setNumberBinder(ViewBinder<? super T, ? extends View> binder) {
		return setBinder(R.id.number, binder);
	}

	public RecyclerAdapterBuilder<T> setHeaderBinder(ViewBinder<? super T, ? extends View> binder) {
		return setBinder(R.id.header, binder);
	}

	public RecyclerAdapterBuilder<T> setImageBinder(ViewBinder<? super T, ? extends View> binder) {
		return setBinder(R.id.image, binder);
	}

	public RecyclerAdapterBuilder<T> setBookmarkBinder(ViewBinder<? super T, ? extends View> binder) {
		return setBinder(R.id.bookmark, binder);
	}

	public RecyclerAdapterBuilder<T> setAudioBinder(ViewBinder<? super T, ? extends View> binder) {
		return setBinder(R.id.audio, binder);
	}

	/**
	 * Binds the whole row view (texts the other binders leave, colours, tracking).
	 */
	public RecyclerAdapterBuilder<T> setRowMapper(ViewBinder<? super T, ? extends View> rowMapper) {
		this.rowMapper = rowMapper;
		return this;
	}

	private RecyclerAdapterBuilder<T> setBinder(int viewId, ViewBinder<?, ?> binder) {
		// Passing null removes any binder for that view, so the view is left as the layout
		// inflated it.
		if (binder == null) {
			binders.remove(viewId);
		} else {
			binders.put(viewId, binder);
		}
		return this;
	}

	/**
	 * A new adapter over the items set so far; the builder can be given new items and build again.
	 */
	/** Without a listener set, a context that listens for item clicks (a list screen) gets the row clicks. */
	public RecyclerViewAdapter<T> build(Context context) {
		// The binder map is copied, so later setter calls do not change adapters already built;
		// the items list is copied by the adapter itself. A listener set here always wins over the
		// context.
		return new RecyclerViewAdapter<T>(LayoutInflater.from(context), items, layout, new LinkedHashMap<>(binders), rowMapper,
				clickListener == null && context instanceof AdapterView.OnItemClickListener ? (AdapterView.OnItemClickListener) context : clickListener);
	}
}
