/*
 * Warms the image cache for a list of URLs carried in the intent, as the type 1 action from
 * ActionFactory. handle builds one set of options with disk caching and no scaling, then asks the
 * loader from ImageLoaderFactory to load each URL in list order, stopping early when the wifiOnly
 * extra is set and Wi-Fi is absent.
 */
package com.velnevio.mydefaultpname.intent.actions.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.intent.actions.IntentAction;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Prefetches the list of images provided in the
 * {@link android.content.Intent}.
 */
public class ImagePrefetchAction implements IntentAction {

	private Context context = null;
	
	public ImagePrefetchAction(Context context) {
		this.context = context;
	}
	
	@Override
	public void release() {
		context = null;
	}

	@Override
	public void handle(Intent intent) {
		// get image loader
		ImageLoader imageLoader = ImageLoaderFactory.create(1);
		// unpack intent
		boolean wifiOnly = intent.getBooleanExtra("wifiOnly", false);
		List<String> imageURLList = intent.getStringArrayListExtra("imageUris");
		// create image options
		ImageOptions.ImageOptionsBuilder imageOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
		imageOptionsBuilder.cacheOnDisk(true);
		imageOptionsBuilder.imageScaleType(ImageScaleType.NONE);
		// new Handler() binds to the Looper of the thread that calls handle, so that thread needs
		// a Looper.
		imageOptionsBuilder.handler(new Handler());
		ImageOptions imageOptions = imageOptionsBuilder.build();
		// loop through image URL's
		for(String url : imageURLList) {
			// check network
			if(!wifiOnly || StringUtils.isWifiConnected(context)) {
				// load image for caching 
				imageLoader.loadImage(url, imageOptions);
			} else {
				// abort
				return;
			}
		}
	}

}
