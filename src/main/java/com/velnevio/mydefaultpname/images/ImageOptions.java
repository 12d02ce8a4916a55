/*
 * Pairs an immutable Universal Image Loader DisplayImageOptions with a retry flag that the library
 * itself never reads. ImageLoader checks the flag to decide whether to wrap the listener in its
 * retry logic. ImageOptionsBuilder feeds every setter into one DisplayImageOptions.Builder, so a
 * later call on the same setting overrides an earlier one; for example, setCenterCrop called after
 * imageScaleType wins. build() can be called more than once, and reset() swaps in a new builder,
 * so options already built stay as they were.
 */
package com.velnevio.mydefaultpname.images;

import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * How an image is loaded and shown (caching, scaling, placeholders), built with
 * {@link ImageOptionsBuilder}; wraps Universal Image Loader's DisplayImageOptions.
 */
public class ImageOptions {

	private final DisplayImageOptions displayOptions;
	private final boolean retryOnError;

	ImageOptions(DisplayImageOptions displayOptions, boolean retryOnError) {
		this.displayOptions = displayOptions;
		this.retryOnError = retryOnError;
	}

	public DisplayImageOptions getDisplayOptions() {
		return displayOptions;
	}

	/**
	 * Whether a failed load is tried once more.
	 */
	public boolean isRetryOnError() {
		return retryOnError;
	}

	public static class ImageOptionsBuilder {

		/**
		 * Not final because reset() replaces it. Every setter writes through it, so the last call
		 * for a setting wins.
		 */
		private DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		private boolean retryOnError = false;

		public ImageOptionsBuilder cacheInMemory(boolean cacheInMemory) {
			builder.cacheInMemory(cacheInMemory);
			return this;
		}

		public ImageOptionsBuilder cacheOnDisk(boolean cacheOnDisk) {
			builder.cacheOnDisk(cacheOnDisk);
			return this;
		}

		/**
		 * Memory and disk caching together.
		 */
		public ImageOptionsBuilder setCacheEnabled(boolean enabled) {
			builder.cacheInMemory(enabled);
			builder.cacheOnDisk(enabled);
			return this;
		}

		public ImageOptionsBuilder imageScaleType(ImageScaleType scaleType) {
			builder.imageScaleType(scaleType);
			return this;
		}

		/**
		 * Decodes the image to the exact size of its view, as a centre crop needs.
		 */
		public ImageOptionsBuilder setCenterCrop(boolean centerCrop) {
			// True decodes to the view's exact size. False lets the decoder subsample by a power
			// of two, so the bitmap can end up larger than the view.
			builder.imageScaleType(centerCrop ? ImageScaleType.EXACTLY : ImageScaleType.IN_SAMPLE_POWER_OF_2);
			return this;
		}

		/**
		 * Decodes the image stretched to fit its view.
		 */
		public ImageOptionsBuilder scaleToFit() {
			builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
			return this;
		}

		public ImageOptionsBuilder considerExifParams(boolean considerExifParams) {
			builder.considerExifParams(considerExifParams);
			return this;
		}

		public ImageOptionsBuilder resetViewBeforeLoading(boolean reset) {
			builder.resetViewBeforeLoading(reset);
			return this;
		}

		/**
		 * Clears the view (its placeholder state) while the new image loads.
		 */
		public ImageOptionsBuilder setPlaceholderEnabled(boolean enabled) {
			// Writes the same builder setting as resetViewBeforeLoading, so the two override each
			// other.
			builder.resetViewBeforeLoading(enabled);
			return this;
		}

		public ImageOptionsBuilder showImageOnLoading(int drawableRes) {
			builder.showImageOnLoading(drawableRes);
			return this;
		}

		public ImageOptionsBuilder showImageOnFail(int drawableRes) {
			builder.showImageOnFail(drawableRes);
			return this;
		}

		/**
		 * The handler the load callbacks are delivered on.
		 */
		public ImageOptionsBuilder handler(Handler handler) {
			builder.handler(handler);
			return this;
		}

		public ImageOptionsBuilder fadeIn(boolean fadeIn) {
			// Turning the fade off takes the displayer from the library's simple defaults, so a
			// fade chosen earlier does not stay in place.
			builder.displayer(fadeIn ? new FadeInBitmapDisplayer(300)
					: DisplayImageOptions.createSimple().getDisplayer());
			return this;
		}

		public ImageOptionsBuilder setRetryOnError(boolean retry) {
			// Kept outside the library builder because only ImageLoader reads it.
			retryOnError = retry;
			return this;
		}

		/**
		 * Back to the default settings.
		 */
		public ImageOptionsBuilder reset() {
			// A new builder rather than clearing the old one, so every setting returns to its
			// default, together with the retry flag below.
			builder = new DisplayImageOptions.Builder();
			retryOnError = false;
			return this;
		}

		public ImageOptions build() {
			// Each build takes a snapshot of the current settings, and the builder can still be
			// changed afterwards.
			return new ImageOptions(builder.build(), retryOnError);
		}
	}
}
