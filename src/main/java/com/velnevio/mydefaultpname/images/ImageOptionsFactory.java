/*
 * Static shortcuts that keep the screens short. The image helpers build ImageOptions and forward
 * to ImageLoader, while the text, layout and intent helpers each wrap a single platform call. None
 * of them keeps state.
 */
package com.velnevio.mydefaultpname.images;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shared helpers: the common image options, image display, and small text, layout and intent
 * shortcuts used across the screens.
 */
public final class ImageOptionsFactory {

	private ImageOptionsFactory() {
	}

	/**
	 * Only these three flags are set. Scaling, placeholders, fade and retry stay at the builder
	 * defaults, so retry on error is off.
	 */
	public static ImageOptions create(boolean cacheInMemory, boolean cacheOnDisk, boolean considerExifParams) {
		return new ImageOptions.ImageOptionsBuilder()
				.cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisk)
				.considerExifParams(considerExifParams)
				.build();
	}

	public static void loadImage(ImageLoader imageLoader, ImageView imageView, String url, ImageOptions options) {
		// No listener is passed, so the caller hears nothing about the outcome of the load.
		imageLoader.displayImage(imageView, url, options);
	}

	/**
	 * Whether the field holds any text.
	 */
	public static boolean isFilled(TextView field) {
		// Counts any character, so a field holding only spaces counts as filled.
		return field.getText().toString().length() > 0;
	}

	public static StringBuilder newStringBuilder(String start) {
		return new StringBuilder(start);
	}

	public static StringBuilder buildPath(String first, String second) {
		// StringBuilder appends a null argument as the text "null".
		return new StringBuilder().append(first).append(second);
	}

	/**
	 * The parts' string values joined in order.
	 */
	public static String concat(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			// append(Object) uses String.valueOf, so a null part becomes "null". For example,
			// concat(1, "a") gives "1a", and with no parts the result is empty.
			sb.append(part);
		}
		return sb.toString();
	}

	public static RelativeLayout.LayoutParams relativeLayoutParams(int width, int height, int verb, int anchor) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		// verb is a RelativeLayout rule such as BELOW, and anchor is the id of the view it refers
		// to, or RelativeLayout.TRUE for rules that take no anchor.
		params.addRule(verb, anchor);
		return params;
	}

	public static void launchActivity(Context context, Class<?> activity, String key, String value) {
		Intent intent = new Intent(context, activity);
		intent.putExtra(key, value);
		context.startActivity(intent);
	}
}
