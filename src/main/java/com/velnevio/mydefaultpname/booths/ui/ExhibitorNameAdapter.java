/*
 * Row adapter for a list of strings that keeps the strings in its own list rather than in
 * ArrayAdapter's storage, so getCount and getItem read that list. getView binds each string to a
 * row and reuses the row's views through a ViewHolder.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.nagc2018.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExhibitorNameAdapter extends ArrayAdapter {

	private List<String> items = null;
	private int layoutResId; 
	private boolean bookmarkable = false;
	
	public ExhibitorNameAdapter(Context context, int layoutResId, List<String> items, boolean bookmarkable) {
		// The superclass gets no items, and the overrides below supply the data instead.
		super(context, layoutResId);
		
		this.bookmarkable = bookmarkable;
		
		this.layoutResId = layoutResId;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		
		// A new row caches its two views in a ViewHolder tag, and a recycled row reuses them
		// without calling findViewById again.
		ViewHolder mHolder = null;
		if (view == null) {
			final LayoutInflater inflater = 
				(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layoutResId, parent, false);
            
			ImageView findExhibitor = (ImageView) view.findViewById(R.id.find_exhibitor);
			TextView textData = (TextView) view.findViewById(R.id.list_content);
			
			mHolder = new ViewHolder();
			mHolder.imageView = findExhibitor;
			mHolder.textView = textData;
			
            view.setTag(mHolder);
            
        } else {
        	mHolder = (ViewHolder)view.getTag();
        	
        	
        }
		final String content = items.get(position);

		mHolder.textView.setText(content);
		
		if (bookmarkable) {
			// The listener is set again on every bind, so a recycled row posts the string it
			// currently shows.
			mHolder.imageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					EventBus.getDefault().post(new FindExhibitorEvent(content));
				}
			});
		} else {
			mHolder.imageView.setVisibility(View.GONE);
		}

		return view;
	}
	
	private static class ViewHolder {
		public ImageView imageView;
		public TextView textView;
	}
}
