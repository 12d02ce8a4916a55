package com.velnevio.mydefaultpname.todos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.event.DownloadStatusEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The event's to-dos in their order, searchable by title; a tap ticks a to-do off or on. The list
 * is reloaded when TodoIntentService has downloaded the to-dos (type 29).
 */
public class TodoSearchActivity extends BaseListActivity {
	private TodoDao todoDao;

	@Override
	protected void initViews() {
		navMenuHandler = MenuFactory.create(16, getConference());
		// Built on the application context, so the DAO holds no reference to this activity.
		todoDao = new TodoDao(getApplicationContext());
	}

	@Override
	public List loadItems(CharSequence searchText) {
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		// Blank search text leaves only the event filter, so every to-do of the event is listed.
		if (StringUtils.isNotEmpty(searchText)) {
			params.whereLike("todoTitle", searchText.toString());
		}
		params.orderBy("todoOrder");
		params.ascending(true);
		return todoDao.query(params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void showResults(List results) {
		setResultsAdapter(new ArrayAdapter<TodoData>(this, android.R.layout.simple_list_item_checked,
				results == null ? new ArrayList<TodoData>() : (List<TodoData>) results) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// super.getView inflates the stock checked layout and fills it with toString; the
				// title and the completed state then overwrite that.
				CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
				view.setText(getItem(position).getTitle());
				view.setChecked(getItem(position).isCompleted());
				return view;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TodoData todo = (TodoData) parent.getItemAtPosition(position);
		todo.setCompleted(!todo.isCompleted());
		todoDao.update(todo);
		((CheckedTextView) view).setChecked(todo.isCompleted());
	}

	@Subscribe
	@Override
	public void onEvent(final DownloadStatusEvent event) {
		if (event.getStatus() == 29) {
			// greenrobot's EventBus delivers on the posting thread by default, so the reload is
			// moved to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					performSearch(searchText);
				}
			});
		} else {
			super.onEvent(event);
		}
	}
}
