/*
 * Holds at most one AsyncTask at a time: run cancels the old task and replaces it, and cancel
 * interrupts it. The loader and receiver are the two callbacks the list screens pass in.
 */
package com.velnevio.mydefaultpname.base;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search of the list screens (BaseListActivity, DagBaseRecyclerFragment,
 * actionbar.fragments.BaseListFragment): each search loads off the main thread and cancels the
 * one still running; a result that was not cancelled reaches the receiver on the main thread.
 */
public class SearchRunner<T> {

	public interface Loader<T> {
		T load(CharSequence text);
	}

	public interface Receiver<T> {
		void receive(T value);
	}

	private final Loader<T> loader;
	private final Receiver<T> receiver;
	/**
	 * Only the latest task is kept; calling cancel before the first run does nothing.
	 */
	private AsyncTask<CharSequence, Void, T> searchTask;

	public SearchRunner(Loader<T> loader, Receiver<T> receiver) {
		this.loader = loader;
		this.receiver = receiver;
	}

	/**
	 * Loads the items for a search text and hands them on, cancelling a search still running.
	 */
	public void run(CharSequence text) {
		cancel();
		searchTask = new AsyncTask<CharSequence, Void, T>() {
			@Override
			protected T doInBackground(CharSequence... params) {
				return loader.load(params[0]);
			}

			@Override
			protected void onPostExecute(T results) {
				if (!isCancelled()) {
					receiver.receive(results);
				}
			}
		};
		// AsyncTask.execute uses the default serial executor, so a new search waits until a
		// cancelled one's load returns.
		searchTask.execute(text);
	}

	public void cancel() {
		if (searchTask != null) {
			// true interrupts the background thread; a loader that ignores interrupts keeps
			// running, but a cancelled task never delivers its result.
			searchTask.cancel(true);
		}
	}

	/**
	 * A search box's watcher: hands each new text to the action.
	 */
	public static TextWatcher afterTextChanged(final Receiver<String> action) {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires after every edit, including setText(null), with the whole text as a
				// String.
				action.receive(s.toString());
			}
		};
	}
}
