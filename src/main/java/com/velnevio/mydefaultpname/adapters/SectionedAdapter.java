/*
 * Flattens several adapters into one list where each section is a header row followed by its
 * adapter's rows. Every lookup walks the sections in addSection order and subtracts each section's
 * size (its item count plus one header) until the position falls inside one. headers must be
 * assigned before the first addSection call. Its rows line up with the sections only because
 * addSection fills both in the same order.
 */
package com.velnevio.mydefaultpname.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of sections, each a header row (from headers) followed by the rows of its own adapter.
 * Subclasses group their items in sections (title to item list, in insertion order), set
 * headers and call addSection for each section in the order it should show.
 */
public abstract class SectionedAdapter extends BaseAdapter {

	public static final int TYPE_SECTION_HEADER = 0;

	/** One header row per section, in section order. */
	protected ArrayAdapter<Object> headers;
	/** The items of each section by title, for the subclass to build its section adapters from. */
	protected Map<String, List> sections = new LinkedHashMap<String, List>();

	/**
	 * Insertion order is the display order; getView relies on it matching the order of headers.
	 */
	private final Map<String, Adapter> adapters = new LinkedHashMap<String, Adapter>();

	public void addSection(String section, Adapter adapter) {
		headers.add(section);
		adapters.put(section, adapter);
	}

	@Override
	public Object getItem(int position) {
		// Example: section A with 2 items and B with 1 gives 0 = title A, 1 and 2 = A's items, 3 =
		// title B, 4 = B's item. Position 4 passes A (size 3), becomes 1 and returns B's item 0. A
		// header position returns the title, and a position past the end gives null.
		for (Map.Entry<String, Adapter> e : adapters.entrySet()) {
			int size = e.getValue().getCount() + 1;
			if (position == 0) {
				return e.getKey();
			}
			if (position < size) {
				return e.getValue().getItem(position - 1);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : adapters.values()) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		int total = 1;
		for (Adapter adapter : adapters.values()) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		// Section types start at 1 and are offset by the type counts of earlier sections. If A has
		// 2 types and B has 1, A's rows use 1 to 2 and B's use 3, which matches the
		// getViewTypeCount of 4.
		int type = 1;
		for (Adapter adapter : adapters.values()) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return TYPE_SECTION_HEADER;
			}
			if (position < size) {
				return type + adapter.getItemViewType(position - 1);
			}
			position -= size;
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// This works because section rows never get type 0; the -1 that getItemViewType returns
		// past the end counts as enabled.
		return getItemViewType(position) != TYPE_SECTION_HEADER;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex = 0;
		for (Adapter adapter : adapters.values()) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return headers.getView(sectionIndex, convertView, parent);
			}
			if (position < size) {
				return adapter.getView(position - 1, convertView, parent);
			}
			position -= size;
			sectionIndex++;
		}
		return null;
	}
}
