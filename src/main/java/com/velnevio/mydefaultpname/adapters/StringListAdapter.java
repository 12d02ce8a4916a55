/*
 * Shows a list of strings, each rendered as HTML in the R.id.list_content TextView of the given
 * row layout. getView inflates a row only when there is none to reuse, and keeps the TextView in a
 * holder in the row's tag.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.nagc2018.R;

import java.util.List;

public class StringListAdapter extends ArrayAdapter<String> {
	private int layoutResId;
	private List<String> items = null;
	public StringListAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
		// The same list is kept here, and getCount and getItem read it directly.
		items = objects;
		layoutResId = textViewResourceId;
	}

	private static class TextViewHolder {
		public TextView text;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public String getItem(int index) {
		return items.get(index);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutResId, parent, false);
			TextView text = (TextView)  convertView.findViewById(R.id.list_content);

			holder = new TextViewHolder();
			holder.text = text;
			convertView.setTag(holder);
		} else {
			// get holder back...much faster than inflate
			holder = (TextViewHolder) convertView.getTag();
		}

		// Strings are parsed as HTML, so markup in an item is shown formatted rather than as
		// literal text.
		holder.text.setText(Html.fromHtml(items.get(position)));

		return convertView;
	}
	
    @Override
    public int getViewTypeCount() {
        // Every row uses the same layout, so any recycled row can be reused for any position.
        return 1;
    }
}
