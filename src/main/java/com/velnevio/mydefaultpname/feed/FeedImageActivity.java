/*
 * Opens one feed image full screen. createIntent stores the URL under "imageUrlExtra", and
 * onCreate reads that same key and hands it to the inherited imageCache, so both sides must use
 * the same extra name.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.nagc2018.R;

/**
 * Shows one image of the activity feed full screen.
 */
public class FeedImageActivity extends BaseActivity {

	ImageView image;

	public static Intent createIntent(Context context, String imageUrl) {
		return new Intent(context, FeedImageActivity.class).putExtra("imageUrlExtra", imageUrl);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.feed_image;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		image = (ImageView) findViewById(R.id.feed_image);
		imageCache.displayImage(image, getIntent().getStringExtra("imageUrlExtra"));
	}
}
