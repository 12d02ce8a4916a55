/*
 * Static helpers that pass an image view and image address to the loader from
 * ImageLoaderFactory.create(0). They use options from ImageOptionsFactory.create(true, true,
 * true), made new on every call, which are the same options AttendeeFilter builds. display also
 * forwards a listener for the outcome of the load.
 */
package com.velnevio.mydefaultpname.attendees;

import android.widget.ImageView;

import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

/**
 * Shows the profile photo (a URL, file or drawable:// uri), cached in memory and on disk.
 */
public final class PhotoLoader {

	private PhotoLoader() {
	}

	private static ImageOptions options() {
		return ImageOptionsFactory.create(true, true, true);
	}

	public static void display(ImageView imageView, String url, ImageLoadListener listener) {
		ImageLoaderFactory.create(0).displayImage(imageView, url, options(), listener);
	}

	public static void displayImage(ImageView imageView, String url) {
		ImageLoaderFactory.create(0).displayImage(imageView, url, options());
	}
}
