/*
 * Shows a grid of thumbnails for either posters or presentations with slides, and opens the tapped
 * item. onCreate picks the mode from the posters extra, queries the current event's items into
 * items, and hands that same list to ThumbnailAdapter. The click listener indexes items by grid
 * position, so the adapter and the listener must share one list in one order.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.thumbnails.Thumbnailable;
import com.velnevio.mydefaultpname.views.ThumbnailSearchImageView;
import com.velnevio.nagc2018.R;

import java.util.List;

/**
 * Prepare list of slidesets, and enable thumbnail view
 *
 */
public class ThumbnailSearchActivity extends BaseEventActivity {

	/**
	 * Set once in onCreate; the click listener reads it again to cast items to the right type.
	 */
	boolean posterMode = false;

	ImageOptions thumbnailOptions;
	
	/**
	 * Holds PosterData in poster mode and PresentationData otherwise; every element must be
	 * Thumbnailable for the adapter.
	 */
	List items = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.thumbnail_search);
				
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
        // The noslides image stands in while a thumbnail loads and when it fails; memory and disk
        // caching let a cell that is shown again be served from the cache.
        builder.showImageOnLoading(R.drawable.noslides);
        builder.showImageOnFail(R.drawable.noslides);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        thumbnailOptions = builder.build();

		// get the selection from intent
		Intent intent = this.getIntent();
		posterMode = intent.getBooleanExtra("posters", false);
		
		if (posterMode) {
			PosterDao dao = new PosterDao(this);

		    QueryParams qp = new QueryParams();
		    qp.put("appEventID",getConference().getEventId());
		    qp.exclude("posterExists", "0");
			qp.orderBy("posterTitleSorting");
			items = dao.query(qp);
		} else {
			// check for Event data
			if(!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
				// Only a warning: the query below still runs and lists whatever presentations are
				// already stored.
				Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
			}
			BaseDao dao = new PresentationManager(this, getConference());
			QueryParams qp = new QueryParams();
			// Both the "0" and the empty slide count are excluded, so presentations without slides
			// never get a cell.
			qp.exclude("presentationSlidesCount", "0");
			qp.exclude("presentationSlidesCount", "");
			qp.put("appEventID",getConference().getEventId());
			qp.orderBy("PresentationTitleSorting");
			items = dao.query(qp);
		}

		GridView gridView = (GridView) findViewById(R.id.thumbnail_grid);
		gridView.setAdapter(new ThumbnailAdapter(items));

		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				if (posterMode) {
					Navigator.openPosterDisplay(
							ThumbnailSearchActivity.this,
							(PosterData) items.get(position));
				} else {
					// Presentations open by id, while posters are passed as the whole PosterData
					// object.
					Navigator.openPresentationDisplay(
							ThumbnailSearchActivity.this,
							((PresentationData) items.get(position)).getId());
				}
			}
		});
	}
	
	private class ThumbnailAdapter extends BaseAdapter {
		
		List<? extends Thumbnailable> items = null;
		LayoutInflater inflater = null;
		
		public ThumbnailAdapter(List<? extends Thumbnailable> items) {
			this.items = items;
			inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//Check for the recycled view, if null inflate a new one
			ThumbnailSearchImageView imageView;
			// convertView is a cell the grid is recycling; reusing it avoids inflating a new view
			// on each scroll.
			if (convertView == null) {
				// attachToRoot is false because the grid adds the returned view itself.
				imageView = (ThumbnailSearchImageView) inflater.inflate(R.layout.thumbnail_search_image, parent, false); 
			} else {
				imageView = (ThumbnailSearchImageView) convertView;
			}
			
			//Call the async method to load the bitmap
			imageCache.displayImage(imageView, items.get(position).getThumbnailURL("1"), thumbnailOptions);
			
			return imageView;
		}
		
	}
	
	@Override
	protected void initContent() {

	}
}
