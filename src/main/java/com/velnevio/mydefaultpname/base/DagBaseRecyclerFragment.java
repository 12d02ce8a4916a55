package com.velnevio.mydefaultpname.base;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.nagc2018.R;

/**
 * A fragment that shows search results in a RecyclerView (R.id.recycler_list): search(text) runs
 * off the main thread and showResults gets its result on the main thread.
 */
public abstract class DagBaseRecyclerFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	@BindView(R.id.recycler_list)
	RecyclerView recyclerView;

	private AsyncTask<CharSequence, Void, Object> searchTask;

	@Override
	protected int getLayoutId() {
		return R.layout.recycler_fragment;
	}

	/**
	 * The items for a search text; runs on a background thread.
	 */
	public abstract Object search(CharSequence text);

	/**
	 * Shows what search returned; runs on the main thread.
	 */
	public abstract void showResults(Object results);

	public boolean isPullToRefreshEnabled() {
		return false;
	}

	public boolean isLoadMoreEnabled() {
		return false;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	protected void onInjectViews() {
		if (recyclerView.getLayoutManager() == null) {
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		}
	}

	/**
	 * Starts a search, cancelling one still running.
	 */
	public void performSearch(CharSequence text) {
		if (searchTask != null) {
			searchTask.cancel(true);
		}
		searchTask = new AsyncTask<CharSequence, Void, Object>() {
			@Override
			protected Object doInBackground(CharSequence... params) {
				return search(params[0]);
			}

			@Override
			protected void onPostExecute(Object results) {
				if (!isCancelled() && isAdded()) {
					showResults(results);
				}
			}
		};
		searchTask.execute(text);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
