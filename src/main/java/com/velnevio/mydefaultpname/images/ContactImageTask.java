/*
 * Runs a one-shot photo load on a background thread and delivers the result on the main thread
 * through Callback. Every path ends in onPostExecute, so the callback always runs, possibly with
 * null. As with any AsyncTask, an instance executes once, and cancelling it skips onPostExecute.
 */
package com.velnevio.mydefaultpname.images;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Loads a contact's photo in the background and hands it (null when there is no photo or it
 * fails to load) to the callback, which writes the contact.
 */
public class ContactImageTask extends AsyncTask<Void, Void, Bitmap> {

	/**
	 * Receives the loaded photo of a contact.
	 */
	public interface Callback {
		void onImageLoaded(Bitmap photo);
	}

	private final String photoUrl;
	private final Callback callback;

	public ContactImageTask(String photoUrl, Callback callback) {
		this.photoUrl = photoUrl;
		this.callback = callback;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// Returns before creating any loader, so a missing or empty URL reaches the callback as
		// null.
		if (photoUrl == null || photoUrl.isEmpty()) {
			return null;
		}
		try {
			return ImageLoaderFactory.create(1).loadBitmap(photoUrl);
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap photo) {
		callback.onImageLoaded(photo);
	}
}
