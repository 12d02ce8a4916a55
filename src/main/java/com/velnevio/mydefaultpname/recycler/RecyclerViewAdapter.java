/*
 * Shows one row per item from a single layout, filling each row through the binders keyed by view
 * id and the optional whole-row binder. When a row is created, each binder's view is looked up
 * once and passed to bound; on each bind the item goes to every found view's binder, then to the
 * row binder. Row clicks are reported to the listener with the adapter position.
 */
package com.velnevio.mydefaultpname.recycler;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows a list of items, one row per item, inflated from one layout. Each {@link ViewBinder} fills
 * the row view with its id; the row binder, if any, gets the whole row. Built by
 * {@link RecyclerAdapterBuilder}.
 */
public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.RowHolder> {

	private final LayoutInflater inflater;
	private final List<T> items;
	private final int layout;
	private final Map<Integer, ViewBinder> binders;
	private final ViewBinder rowMapper;
	private final AdapterView.OnItemClickListener clickListener;

	RecyclerViewAdapter(LayoutInflater inflater, List<? extends T> items, int layout,
			Map<Integer, ViewBinder> binders, ViewBinder rowMapper,
			AdapterView.OnItemClickListener clickListener) {
		this.inflater = inflater;
		// Copies the items, so later changes to the caller's list do not reach the adapter; a null
		// list shows no rows.
		this.items = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
		this.layout = layout;
		this.binders = binders;
		this.rowMapper = rowMapper;
		this.clickListener = clickListener;
	}

	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@NonNull
	@Override
	public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View row = inflater.inflate(layout, parent, false);
		final RowHolder holder = new RowHolder(row);
		// Each binder finds its view once per row; bound() runs once per view, not per item.
		for (Map.Entry<Integer, ViewBinder> entry : binders.entrySet()) {
			View view = row.findViewById(entry.getKey());
			// A layout without a binder's view id gets no call to that binder, on create or on
			// bind.
			if (view != null) {
				holder.views.put(entry.getKey(), view);
				entry.getValue().bound(view);
			}
		}
		if (rowMapper != null) {
			rowMapper.bound(row);
		}
		if (clickListener != null) {
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read at click time so the position stays right after rows move; a row being
					// removed has NO_POSITION and its click is ignored.
					int position = holder.getBindingAdapterPosition();
					if (position != RecyclerView.NO_POSITION) {
						// The listener gets no AdapterView, so parent is null, and the position
						// also serves as the id.
						clickListener.onItemClick(null, v, position, position);
					}
				}
			});
		}
		return holder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(@NonNull RowHolder holder, int position) {
		T item = items.get(position);
		for (Map.Entry<Integer, ViewBinder> entry : binders.entrySet()) {
			View view = holder.views.get(entry.getKey());
			// Only the views found in onCreateViewHolder are bound; per-view binders run before
			// the row binder, so the row binder has the last word.
			if (view != null) {
				entry.getValue().bind(item, view, position);
			}
		}
		if (rowMapper != null) {
			rowMapper.bind(item, holder.itemView, position);
		}
	}

	/**
	 * One row and the views its binders fill, keyed by view id.
	 */
	public static class RowHolder extends RecyclerView.ViewHolder {
		final SparseArray<View> views = new SparseArray<>();

		RowHolder(View itemView) {
			super(itemView);
		}
	}
}
