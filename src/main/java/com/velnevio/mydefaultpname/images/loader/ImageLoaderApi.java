/*
 * The two calls that consumers of the dependency graph may make on the shared loader, implemented
 * by ImageLoader.
 */
package com.velnevio.mydefaultpname.images.loader;

import android.widget.ImageView;

/**
 * What the dependency graph hands out as the shared image loader.
 */
public interface ImageLoaderApi {

	void displayImage(ImageView imageView, String url);

	void cancelDisplayTask(ImageView imageView);
}
