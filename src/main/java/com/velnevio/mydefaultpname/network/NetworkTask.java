/*
 * Chains a file prefetch after a data download: subclasses list URLs from the stored rows, and
 * each new, uncached URL goes to an image loader set to cache on disk.
 */
package com.velnevio.mydefaultpname.network;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The files (mostly images) that belong to the rows of another download: the wrapped callback runs
 * first, then queueDownloads collects the URLs from the stored rows and each added URL that is not
 * cached yet is loaded into the image caches.
 */
public abstract class NetworkTask implements NetworkCallback {

	protected Conference conference;

	private final NetworkCallback callback;

	/**
	 * Holds the URLs of the current run and is reset at its start, so a repeated execute does not
	 * reload the previous list.
	 */
	private final List<String> queue = new ArrayList<String>();

	/**
	 * @param callback the download whose rows name the files; null when the rows are already stored
	 */
	public NetworkTask(NetworkCallback callback, Conference conference) {
		this.callback = callback;
		this.conference = conference;
	}

	/** Collects the URLs with addUrl. */
	public abstract void queueDownloads();

	/** Adds one URL; empty ones and those already cached are skipped. */
	protected void addUrl(String url) {
		// The contains check keeps a URL that is added twice from being loaded twice.
		if (StringUtils.isNotEmpty(url) && !queue.contains(url) && ImageCache.getCachedFile(url) == null) {
			queue.add(url);
		}
	}

	@Override
	public boolean isRequired() {
		// Without a wrapped download the task is always due.
		return callback == null || callback.isRequired();
	}

	@Override
	public boolean execute() {
		// A failed data download skips the files and reports failure, so the caller sees the whole
		// step as failed.
		if (callback != null && !callback.execute()) {
			return false;
		}
		queue.clear();
		try {
			queueDownloads();
		} catch (RuntimeException e) {
			// The rows are stored; files that could not be listed are loaded when first shown.
			Timber.w(e, "files not queued");
		}
		ImageOptions options = new ImageOptions.ImageOptionsBuilder().cacheOnDisk(true).build();
		for (String url : queue) {
			ImageLoaderFactory.create(0).loadImage(url, options);
		}
		return true;
	}
}
