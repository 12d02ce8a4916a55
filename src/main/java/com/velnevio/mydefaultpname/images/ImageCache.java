/*
 * Keeps the single Universal Image Loader instance set up and exposes its memory and disk caches
 * through static calls. Every accessor goes through loader(), which calls init() first, so callers
 * never initialise anything themselves. The first access from any thread sets the loader up, using
 * the running application as its context. getCachedFile and remove look up both caches by the
 * image URL, the same string that was passed when the image was loaded.
 */
package com.velnevio.mydefaultpname.images;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

/**
 * Static access to the shared image caches (memory and disk) of Universal Image Loader.
 */
public final class ImageCache {

	private ImageCache() {
	}

	/**
	 * Sets the shared loader up once, with the application context, memory and disk caching on by
	 * default. Later calls do nothing.
	 */
	public static synchronized void init() {
		com.nostra13.universalimageloader.core.ImageLoader uil = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!uil.isInited()) {
			Context context = currentApplication();
			DisplayImageOptions defaults = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
			uil.init(new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(defaults)
					.build());
		}
	}

	/**
	 * The running application (ActivityThread.currentApplication), so the caches need no context
	 * from their callers.
	 */
	private static Context currentApplication() {
		try {
			// Reflection on the framework class supplies the application, so no caller has to pass
			// a Context. Any reflective failure becomes an IllegalStateException, which then comes
			// out of every cache and loader call.
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No application to set the image caches up with", e);
		}
	}

	static com.nostra13.universalimageloader.core.ImageLoader loader() {
		init();
		return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	/**
	 * The disk-cached file of an image URL, or null when it is not cached.
	 */
	public static File getCachedFile(String url) {
		if (url == null) {
			return null;
		}
		File file = DiskCacheUtils.findInCache(url, loader().getDiskCache());
		// The exists check makes a file object for an absent entry count as not cached, so callers
		// get null in both cases.
		return file != null && file.exists() ? file : null;
	}

	/**
	 * Drops an image from the memory and disk caches.
	 */
	public static void remove(String url) {
		if (url == null) {
			return;
		}
		// Both caches are cleared so the next load of this URL fetches it again rather than
		// reusing a stored copy. ImageLoader's retry depends on this.
		MemoryCacheUtils.removeFromCache(url, loader().getMemoryCache());
		DiskCacheUtils.removeFromCache(url, loader().getDiskCache());
	}

	/**
	 * Empties the memory cache; the disk cache stays.
	 */
	public static void clear() {
		loader().clearMemoryCache();
	}

	/**
	 * Stops every running and queued load.
	 */
	public static void cancelDownloads() {
		loader().stop();
	}
}
