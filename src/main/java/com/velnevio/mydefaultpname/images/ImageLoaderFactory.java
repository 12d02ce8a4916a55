/*
 * Hands out one ImageLoader per integer type, created on first request and kept for the life of
 * the process. Because create is synchronized, concurrent first requests for a type get the same
 * instance. Types other than 0 and 1 also get a loader of their own.
 */
package com.velnevio.mydefaultpname.images;

import android.util.SparseArray;

/**
 * One image loader per type: 0 is the default loader for screens, 1 the loader for downloads and
 * prefetching. Both share the same caches.
 */
public final class ImageLoaderFactory {

	private static final SparseArray<ImageLoader> LOADERS = new SparseArray<>();

	private ImageLoaderFactory() {
	}

	public static synchronized ImageLoader create(int type) {
		ImageLoader loader = LOADERS.get(type);
		if (loader == null) {
			loader = new ImageLoader();
			LOADERS.put(type, loader);
		}
		return loader;
	}
}
