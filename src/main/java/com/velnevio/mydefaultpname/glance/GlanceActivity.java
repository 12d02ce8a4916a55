/*
 * Lists presentations as a BaseListActivity. initViews reads the optional room and build-code
 * filters, loadItems runs a PresentationListInteractor with those filters and the search text, and
 * showResults binds the list with two-line rows. The filter lists start empty and are replaced
 * only when the "bundle" extra exists, so initViews must run before loadItems. A tapped row opens
 * that presentation's display screen by id.
 */
package com.velnevio.mydefaultpname.glance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.list.PresentationListInteractor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The schedule at a glance: the event's presentations in schedule order (start time, room), each
 * row showing date, time and room over the title. The "bundle" extra may narrow it to rooms
 * ("roomFilter") and build codes ("buildCodeFilter"), each a comma-separated list.
 */
public class GlanceActivity extends BaseListActivity {
	/** The state the screen opens in: the whole (filtered) schedule, not searched. */
	public static final int DEFAULT_STATE = 0;

	private List<String> roomFilter = Collections.emptyList();
	private List<String> buildCodeFilter = Collections.emptyList();

	@Override
	protected void initViews() {
		navMenuHandler = MenuFactory.create(16, getConference());
		Bundle filters = getIntent().getBundleExtra("bundle");
		if (filters != null) {
			roomFilter = split(filters.getString("roomFilter"));
			buildCodeFilter = split(filters.getString("buildCodeFilter"));
		}
	}

	/**
	 * Splits on commas and drops blank entries after trimming: " A, ,B " gives [A, B], and an
	 * empty string gives an empty list.
	 */
	private static List<String> split(String list) {
		if (StringUtils.isEmpty(list)) {
			return Collections.emptyList();
		}
		List<String> values = new ArrayList<String>();
		for (String value : Arrays.asList(list.split(","))) {
			if (value.trim().length() > 0) {
				values.add(value.trim());
			}
		}
		return values;
	}

	@Override
	public List loadItems(CharSequence searchText) {
		return new PresentationListInteractor.Builder()
				.setManager(new PresentationManager(getApplicationContext(), getConference()))
				.setAppEventId(getConference().getEventId())
				.setSearchText(searchText)
				.setRoomFilter(roomFilter)
				.setScheduleCodeFilter(buildCodeFilter)
				.create(2)
				.execute();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void showResults(List results) {
		// A null result shows an empty list; the unchecked cast assumes loadItems returned
		// PresentationData items.
		setResultsAdapter(new ArrayAdapter<PresentationData>(this, android.R.layout.simple_list_item_2, android.R.id.text1,
				results == null ? new ArrayList<PresentationData>() : (List<PresentationData>) results) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter fills text1 with the item's toString first; both lines are then
				// overwritten, which also resets reused views.
				View view = super.getView(position, convertView, parent);
				// The second line is date, start and room, with empty fields as blanks: date
				// "Mon", start "9:00" and room "" give "Mon 9:00  ".
				PresentationData presentation = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(presentation.getTitle());
				((TextView) view.findViewById(android.R.id.text2)).setText(String.format("%s %s  %s",
						StringUtils.defaultIfEmpty(presentation.getDate(), ""),
						StringUtils.defaultIfEmpty(presentation.getStart(), ""),
						StringUtils.defaultIfEmpty(presentation.getRoom(), "")));
				return view;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PresentationData presentation = (PresentationData) parent.getItemAtPosition(position);
		// Navigation goes by presentation id, not by list position, so filtering or searching
		// cannot open the wrong item.
		Navigator.openPresentationDisplay(this, presentation.getId());
	}
}
