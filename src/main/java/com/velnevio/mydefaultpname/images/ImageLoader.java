/*
 * Adapts the shared Universal Image Loader, reached through ImageCache.loader(), to the app's
 * ImageOptions and listener types. Every display overload ends in the four-argument displayImage.
 * That method wraps the caller's listener in RetryListener when the options ask for a retry. The
 * retry listener clears the failed URL from both caches and starts the same display once more
 * before it reports a failure. Every instance drives the same underlying loader, so stop, clear,
 * pause and resume affect all loads in the app, not only those started through this object.
 */
package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.images.loader.ImageLoaderApi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Loads images (http, file, "drawable://id" URIs) into views or the caches, on Universal Image
 * Loader. Made by {@link ImageLoaderFactory}.
 */
public class ImageLoader implements ImageLoaderApi {

	/**
	 * Package-private so instances come from ImageLoaderFactory, which keeps one per type.
	 */
	ImageLoader() {
	}

	private static com.nostra13.universalimageloader.core.ImageLoader uil() {
		return ImageCache.loader();
	}

	/**
	 * Null options go through as null, and Universal Image Loader then uses the defaults set in
	 * ImageCache.init, with memory and disk caching on.
	 */
	private static DisplayImageOptions optionsOf(ImageOptions options) {
		return options != null ? options.getDisplayOptions() : null;
	}

	@Override
	public void displayImage(ImageView imageView, String url) {
		displayImage(imageView, url, null, null);
	}

	public void displayImage(ImageView imageView, String url, ImageOptions options) {
		displayImage(imageView, url, options, null);
	}

	public void displayImage(ImageView imageView, String url, ImageLoadListener listener) {
		displayImage(imageView, url, null, listener);
	}

	/**
	 * Shows the image in the view; the listener (may be null) hears how the load goes. With
	 * retry on error set in the options, a failed load is tried once more.
	 */
	public void displayImage(final ImageView imageView, final String url, final ImageOptions options,
			final ImageLoadListener listener) {
		ImageLoadingListener l = listener;
		// Without a retry the caller's listener is passed straight through, so it may be null
		// here.
		if (options != null && options.isRetryOnError()) {
			l = new RetryListener(imageView, options, listener);
		}
		uil().displayImage(url, imageView, optionsOf(options), l);
	}

	/**
	 * Shows the image after the processor has changed the loaded bitmap (tint, alpha).
	 */
	public void displayWithProcessor(ImageView imageView, String url, ImageOptions options,
			BitmapProcessor processor) {
		// A fresh builder copied from the caller's options keeps their caching and scaling
		// settings while the post-processor is added. The caller's ImageOptions stays unchanged.
		// Retry on error and any listener play no part on this path.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		if (options != null) {
			builder.cloneFrom(options.getDisplayOptions());
		}
		builder.postProcessor(processor);
		uil().displayImage(url, imageView, builder.build());
	}

	/**
	 * Loads the image into the caches the options name, without a view (prefetch).
	 */
	public void loadImage(String url, ImageOptions options) {
		// No listener is given, so no callbacks reach the caller and the bitmap only lands in the
		// caches the options enable.
		uil().loadImage(url, optionsOf(options), null);
	}

	public void loadImage(String url, ImageLoadListener listener) {
		// No options are passed, so the configured defaults apply.
		uil().loadImage(url, listener);
	}

	public void loadImage(String url, ImageOptions options, ImageLoadListener listener) {
		uil().loadImage(url, optionsOf(options), listener);
	}

	/**
	 * Loads an image synchronously (not on the main thread); null when it fails.
	 */
	public Bitmap loadBitmap(String url) {
		// Blocks the calling thread until the image is decoded. No options are passed, so the
		// defaults apply.
		return uil().loadImageSync(url);
	}

	@Override
	public void cancelDisplayTask(ImageView imageView) {
		uil().cancelDisplayTask(imageView);
	}

	/**
	 * Stops every running and queued load.
	 */
	public void stop() {
		uil().stop();
	}

	/**
	 * Empties the memory cache.
	 */
	public void clear() {
		uil().clearMemoryCache();
	}

	/**
	 * A scroll listener that pauses loading while a list flings and resumes it when the list
	 * settles.
	 */
	public RecyclerView.OnScrollListener getScrollListener() {
		return new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Only the settling (fling) state pauses loading. Both idle and dragging resume
				// it, so images keep loading while a finger moves the list.
				if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
					uil().pause();
				} else {
					uil().resume();
				}
			}
		};
	}

	/**
	 * One instance serves one display call and both of its attempts. The retried flag is its only
	 * state, so a second failure is reported instead of looping.
	 */
	private final class RetryListener implements ImageLoadingListener {
		private final ImageView imageView;
		private final ImageOptions options;
		private final ImageLoadListener listener;
		private boolean retried = false;

		RetryListener(ImageView imageView, ImageOptions options, ImageLoadListener listener) {
			this.imageView = imageView;
			this.options = options;
			this.listener = listener;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			// The second attempt fires a start event again, and the caller should hear only one
			// start.
			if (listener != null && !retried) {
				listener.onLoadingStarted(imageUri, view);
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			if (!retried) {
				// The flag is set before restarting, so a failure of the new attempt takes the
				// else branch.
				retried = true;
				// Clearing both caches makes the second attempt fetch the image afresh rather than
				// reuse a cached copy.
				ImageCache.remove(imageUri);
				// The same listener instance is passed in again, so the retried flag carries over
				// to the second attempt.
				uil().displayImage(imageUri, imageView, options.getDisplayOptions(), this);
			} else if (listener != null) {
				listener.onLoadingFailed(imageUri, view, failReason);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Success from either attempt is forwarded unchanged.
			if (listener != null) {
				listener.onLoadingComplete(imageUri, view, loadedImage);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			if (listener != null) {
				listener.onLoadingCancelled(imageUri, view);
			}
		}
	}
}
