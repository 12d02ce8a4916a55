/*
 * Shows one image whose URI comes from the "uriExtra" extra, loading it through the image cache
 * unscaled and with no memory or disk caching. A share action offers the same URI. Load callbacks
 * go to a SingleImageLoadListener. onDestroy cleans up a PhotoViewAttacher kept in the image
 * view's tag.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageShareable;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.nagc2018.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class SingleImageActivity extends BaseEventActivity {
	public static final int		DEFAULT_STATE	= 0x00;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;


	@BindView(R.id.image_iv)
	ImageView image;
	private String imageUri;
	ImageOptions cachedOptions = null;
	private ImageLoadListener imageListener = null;
	ImageLoadListener loadListener = null;
	private ImageOptions displayOptions = null;

	/**
	 * Forwards a display request to the activity's image cache with the given options and
	 * listener.
	 */
	static void loadImage(SingleImageActivity activity, ImageView imageView,
			String uri, ImageLoadListener imageLoadListener,
			ImageOptions opts) {
			activity.imageCache.displayImage(imageView, uri, opts, imageLoadListener);
	}

	@Override
	protected void initContent() {
		this.navMenuHandler = MenuFactory.create(14,getConference());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The image cache is set up before views are bound and the load starts.
		ImageCache.init();
		setContentView(R.layout.single_image);
		// Binding follows setContentView so image and progressBar are set before they are used.
		ButterKnife.bind(this);
		this.imageUri = getIntent().getStringExtra("uriExtra");
		ImageOptions.ImageOptionsBuilder displayOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
		displayOptionsBuilder.cacheInMemory(false);
		displayOptionsBuilder.cacheOnDisk(false);
		displayOptionsBuilder.imageScaleType(ImageScaleType.NONE);
		displayOptions = displayOptionsBuilder.build();

		ImageOptions.ImageOptionsBuilder cacheOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
		cacheOptionsBuilder.cacheInMemory(false);
		cacheOptionsBuilder.considerExifParams(true);
		cachedOptions = cacheOptionsBuilder.build();
		
		this.loadListener = new PresentationSorter(this);
		this.imageListener = new SingleImageLoadListener(this);
		// Loading starts as soon as the views are bound, with imageListener receiving its
		// callbacks.
		this.imageCache.displayImage(this.image,
			 this.imageUri, displayOptions,imageListener);
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The tag stays null until an attacher is stored there, so cleanup runs only when one was
		// set.
		if (image.getTag() != null) {
			((uk.co.senab.photoview.PhotoViewAttacher) image.getTag()).cleanup();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			// The share uses the same URI that was loaded, together with the current conference.
			Navigator.shareItem(SingleImageActivity.this,
					new ImageShareable(this.imageUri,
							getConference()));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
