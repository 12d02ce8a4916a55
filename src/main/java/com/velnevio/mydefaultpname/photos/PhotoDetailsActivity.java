/*
 * Full-screen pager over a list of photos passed in the intent, opened at a given position, with a
 * share action for the photo in view. onCreate reads the "photos" list and the "position" extra,
 * builds a PhotoPagerAdapter over the list and moves the pager to that position. Each page
 * inflates a loading layout and asks imageCache to load the photo's filename using the shared
 * displayOptions. A PhotoLoadingListener then hides that page's loading indicator. Sharing indexes
 * photoList with the pager's current item, so the list and the adapter must stay the same.
 */
package com.velnevio.mydefaultpname.photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.nagc2018.R;

import java.io.Serializable;
import java.util.List;

public class PhotoDetailsActivity extends BaseEventActivity {

	List<PhotoData> photoList = null;
	ViewPager viewPager = null;
	
	@Override
	protected void initContent() {
        navMenuHandler = MenuFactory.create(14, getConference());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Serializable s = getIntent()
				.getSerializableExtra("photos");

		// The extra must be a List of PhotoData; PhotoSearchActivity puts an ArrayList under this
		// same key.
		photoList = (List<PhotoData>) s;

		// The content view must be set before findViewById can find the pager.
		setContentView(R.layout.photo_view);

        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(photoList);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		
		int pos = getIntent().getIntExtra("position", 0);
		// Defaults to 0 when no extra is present. The adapter is set first, and ViewPager clamps
		// the index into the range 0 to count-1.
		viewPager.setCurrentItem(pos);

	}


	/**
	 * Built once for all instances in the static block: memory and disk caching, EXIF orientation
	 * respected, and the view reset before each load.
	 */
	protected static ImageOptions displayOptions;

	static {
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.resetViewBeforeLoading(true);
		displayOptions = builder.build();
	}

	/**
	 * An inner, non-static class, so it can use the activity's getLayoutInflater and imageCache.
	 */
	public class PhotoPagerAdapter extends PagerAdapter {

		private LayoutInflater inflater = null;
		private List<PhotoData> photos = null;
		

		public PhotoPagerAdapter(List<PhotoData> list) {
			photos = list;
			inflater = getLayoutInflater();

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The object is the page view that instantiateItem returned, so removing it undoes
			// that add.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = inflater.inflate(R.layout.loading_pager_image,
					container, false);
			ImageView iv = (ImageView) view.findViewById(R.id.pager_image);
			LinearLayout loadingLayout = (LinearLayout) view.findViewById(R.id.loading);
			imageCache.displayImage(iv, photos.get(position)
					.getFilename(), displayOptions, new PhotoLoadingListener(this, loadingLayout));
			
			// The inflated view is also returned as the page key, which isViewFromObject compares
			// by identity.
			container.addView(view, 0);

			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page whenever the adapter's data set
			// changes.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetworkUtils.releaseImage(null);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.share:
                // The current pager index picks the photo. The conference supplies the event name
                // and hashtag for the share text.
                Navigator.shareItem(this, new PhotoShareable(photoList.get(viewPager.getCurrentItem()), getConference()));
                return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
}
