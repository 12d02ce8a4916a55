/*
 * An ArrayAdapter for a spinner whose list includes a label entry at labelPosition. isEnabled and
 * areAllItemsEnabled keep that entry from being picked in the drop-down, and getDropDownView
 * colours it.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter whose entry at labelPosition is the spinner's label ("Country", or a blank
 * "nothing chosen"): it shows while nothing is chosen, and in the drop-down it is grey and cannot
 * be picked.
 */
public class LabelSpinnerAdapter extends ArrayAdapter<String> {

	private final int labelPosition;

	public LabelSpinnerAdapter(Context context, int resource, List<String> items, int labelPosition) {
		super(context, resource, items);
		this.labelPosition = labelPosition;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only the label entry is disabled; a labelPosition outside the list disables nothing.
		return position != labelPosition;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false tells the list to ask isEnabled for each row.
		return false;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = super.getDropDownView(position, convertView, parent);
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (position == labelPosition) {
				text.setTextColor(Color.GRAY);
			} else {
				text.setTextColor(Color.BLACK);
			}
		}
		return view;
	}
}
