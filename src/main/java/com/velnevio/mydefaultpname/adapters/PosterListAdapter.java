/*
 * Binds each poster to a row through PosterListItem and ListableAdapter.bindRow. Every getView
 * refreshes the poster through the DAO before binding, so the row shows its current stored state.
 * showNumbers is folded into the flags passed to every PosterListItem, and showImages is applied
 * after binding by hiding the image view.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of posters (e.g. a speaker's posters): each row shows the poster through PosterListItem
 * (title, number, bookmark); the thumbnail only when showImages, the number only when
 * showNumbers. Bookmarks are stored through the poster DAO and queued for sync.
 */
public class PosterListAdapter extends ArrayAdapter<PosterData> {

	/**
	 * This is the flag value passed to PosterListItem when numbers are shown; otherwise the flags
	 * are 0.
	 */
	private static final int SHOW_NUMBER = 134217728;

	private final int layout;
	private final PosterDao posterDao;
	private final ImageLoader imageLoader;
	private final ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	private final boolean showImages;
	private final int flags;
	private final Conference conference;

	public PosterListAdapter(Context context, int layout, List<PosterData> posters, PosterDao posterDao,
			ImageLoader imageLoader, boolean showImages, boolean showNumbers, Conference conference) {
		// A null list becomes an empty one, so the adapter always has a backing list.
		super(context, layout, posters == null ? new ArrayList<PosterData>() : posters);
		this.layout = layout;
		this.posterDao = posterDao;
		this.imageLoader = imageLoader;
		this.showImages = showImages;
		this.flags = showNumbers ? SHOW_NUMBER : 0;
		this.conference = conference;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and rebound below, so no state from its previous
		// poster is meant to survive.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		PosterData poster = getItem(position);
		posterDao.refresh(poster);
		ListableAdapter.bindRow(row, new PosterListItem(poster, conference, flags), false, imageLoader, imageOptions);
		View image = row.findViewById(com.velnevio.nagc2018.R.id.image);
		// The image is hidden after bindRow, so this is the last word on its visibility; rows
		// without an image view are left alone.
		if (image != null && !showImages) {
			image.setVisibility(View.GONE);
		}
		return row;
	}
}
