/*
 * Lists a container's events, either directly or grouped by a filter the user picks from a row of
 * radio buttons built from the container's filter map. Each button's tag is a numeric ordering
 * state: 1 and 5 list events (5 only logged-in ones), while 2, 3 and 4 first list distinct years,
 * topics or audiences as plain strings. loadItems returns either strings or AppInfo rows,
 * depending on orderingState and whether a value was chosen, and showResults picks the matching
 * adapter. Tapping a string stores it as the filter and re-runs the search to list matching
 * events. Back then returns to the string list through showEventsState and allowBackState.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.apps.AppActionHandler;
import com.velnevio.mydefaultpname.apps.AppFilterState;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.container.ContainerDatabase;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listable.ESListableAdapter;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.ContainerSelectMenu;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContainerSearchActivity extends BaseListActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Holds the adapter last set by showResults; onItemClick reads rows from it, so it must match
	 * the list currently shown.
	 */
	ListAdapter adapter = null;

	public static final int NO_ACTION = 0;

	/**
	 * Selected grouping, parsed from the checked radio button's tag: 1 plain list, 2 by year, 3 by
	 * topic, 4 by audience, 5 logged-in events. Any other value falls through to the plain event
	 * query.
	 */
	int orderingState = 1;
	/**
	 * Loaded in onCreate from the intent's container event ID; it supplies the title and the
	 * filter map.
	 */
	ContainerInfo containerInfo = null;

	// Map to capture filters available to event
	Map<String, String> filterMap = null;

	// Captured filter values
	String yearFilter = null;
	/**
	 * A non-null filter makes loadItems skip the string list for its state and add a LIKE clause
	 * to the event query instead.
	 */
	String topicFilter = null;
	String audienceFilter = null;

	/**
	 * True once a string list has been shown, so the next showResults uses the event adapter;
	 * loadItems resets it whenever it returns strings.
	 */
	boolean showEventsState = false;
	/**
	 * False while a drill-down from a picked string is shown; onBackPressed then returns to the
	 * string list instead of leaving the screen.
	 */
	boolean allowBackState = true;

	private ImageOptions listableOptions = null;
	private String bucket = null;
	private AppFilterState listableConfig = new AppFilterState(0);
	private ContainerDatabase containerRepository = null;
	private AppInfoDao appInfoRepository = null;
	/**
	 * Optional intent extra; when non-empty, loadItems restricts events to this filter code.
	 */
	private String eventFilterCode = null;
	/** Stores ID of current container event */
	private String containerEventId;

	@Override
	protected int getLayoutId() {
		return R.layout.container_search;
	}

	/**
	 * Reads bucket and containerInfo, and onCreate assigns both ahead of super.onCreate. An empty
	 * bucket, including the one mapped from the catch-all extra, falls back to the container
	 * title.
	 */
	@Override
	protected void initViews() {
		// Build navigation
		navMenuHandler = new ContainerSelectMenu(getConference());


		// Build title
		if (StringUtils.isNotEmpty(bucket)) {
			((BaseMenu) navMenuHandler).setTitle(bucket);
		} else {
			((BaseMenu) navMenuHandler).setTitle(containerInfo.getTitle());
		}

		setBannerDisplayer(new BannerBuilder(EventScribeApplication.getContainerInfo(), imageCache).build("Event"));
	}

	/**
	 * Clear out filter variables
	 */
	private void clearFilters() {
		yearFilter = null;
		audienceFilter = null;
		topicFilter = null;
	}

	/**
	 * Go to one of the settings activities
	 */
	public void gotoSettings(View view) {
		Navigator.openSettings(this, 1);
	}

	@Override
	public List loadItems(CharSequence s) {
		// Every branch starts from the same base constraints: container event, bucket and filter
		// code.
		QueryParams params = new QueryParams();		
		if (StringUtils.isNotEmpty(containerEventId)) {
			params.put("janusEventId", containerEventId);
		}
		
		// Checked against null rather than emptiness, so the empty bucket set in onCreate still
		// adds an eventBucket constraint with an empty value.
		if (bucket != null) {
			params.put("eventBucket", bucket);
		}
				
		if (StringUtils.isNotEmpty(eventFilterCode)) {
			params.put("eventFilterCode", eventFilterCode);
		}
		
		// With no year chosen, returns distinct years newest first: the query is ordered by start
		// time descending and years are kept in first-seen order.
		if (orderingState == 2 && yearFilter == null) {
			showEventsState = false;
			params.selectColumns("startUnixTimeStamp");
			params.orderBy("startUnixTimeStamp DESC");
			List<AppInfo> ids = appInfoRepository.query(params);

			Calendar calendar = Calendar.getInstance();
			ArrayList<String> finalIds = new ArrayList<String>();
			String year = "";
			for (AppInfo ab : ids) {
				// Appending three zeros turns the stored seconds into milliseconds, so a start of
				// 86400 becomes 86400000 ms. The year is then read in the device's default time
				// zone.
				calendar.setTimeInMillis(Long
						.valueOf(ab.getStartUnixTimeStamp() + "000"));
				year = calendar.get(Calendar.YEAR) + "";
				// contains keeps each year only once, at the cost of a linear scan per row.
				if (!finalIds.contains(year)) {
					finalIds.add(year);
				}
			}
			return finalIds;
		} else if (orderingState == 4 && audienceFilter == null) {
			showEventsState = false;
			params.selectColumns("eventAudience");
			List<AppInfo> ids = appInfoRepository.query(params);
			ArrayList<String> idList = new ArrayList<String>();
			for (AppInfo ab : ids) {
				// Audiences are joined by @@@. For example, A@@@B@@@ splits into A and B, and
				// blank pieces are skipped by the trim check below.
				String[] audiences = ab.getEventAudience().split("@@@");
				for (String s1 : audiences) {
					if (!idList.contains(s1) && !"".equals(s1.trim())) {
						idList.add(s1);
					}
				}
			}
			// Sorted in natural String order, which is case-sensitive.
			Collections.sort(idList);
			return idList;
		} else if (orderingState == 3 && topicFilter == null) {
			showEventsState = false;
			params.selectColumns("eventTopic");
			List<AppInfo> ids = appInfoRepository.query(params);
			ArrayList<String> idList = new ArrayList<String>();
			for (AppInfo ab : ids) {
				// Uses the same split, de-duplication and sort as the audience branch, applied to
				// topics.
				String[] topics = ab.getEventTopic().split("@@@");
				for (String s2 : topics) {
					if (!idList.contains(s2) && !"".equals(s2.trim())) {
						idList.add(s2);
					}
				}
			}
			Collections.sort(idList);
			return idList;
		} else {
			// Reached for states 1 and 5, for any unknown state, and for 2, 3 or 4 once a value
			// has been chosen.
			params.put("skipEvent", "0");
			
			if (orderingState == 5) {
				params.whereBoolean("loggedIn", true);
			}
			
			// Filters match as substrings. A year value matches any eventDate containing it, and a
			// topic or audience value matches inside the joined @@@ field.
			if (yearFilter != null) {
				StringBuilder sb = new StringBuilder();
				sb.append("%");
				sb.append(yearFilter);
				sb.append("%");
				params.whereLike("eventDate", sb.toString());
			}
			if (topicFilter != null) {
				StringBuilder sb = new StringBuilder();
				sb.append("%");
				sb.append(topicFilter);
				sb.append("%");
				params.whereLike("eventTopic", sb.toString());
			}
			if (audienceFilter != null) {
				StringBuilder sb = new StringBuilder();
				sb.append("%");
				sb.append(audienceFilter);
				sb.append("%");
				params.whereLike("eventAudience", sb.toString());
			}
			params.orderBy("startUnixTimeStamp DESC");
			
			List<AppInfo> ids = appInfoRepository.query(params);
			// Re-sorts by order, descending and case-insensitive. Collections.sort is stable, so
			// rows with equal order keep the start-time descending order from the query.
			Collections.sort(ids, new AppOrderComparator());

			// When the extra is absent, idToRemove is null and equals(null) is false, so every row
			// is kept.
			String idToRemove = getIntent().getStringExtra("containerEventIdExtra");
			//remove the event we are currently in
			List<AppInfo> finalIds = new LinkedList<AppInfo>();
			for (AppInfo event : ids) {
				if (!event.getEventID().equals(idToRemove)) {
					finalIds.add(event);
				}
			}
			return finalIds;
		}
	}

	@Override
	public void onBackPressed() {
		// Back from a drill-down clears the chosen value and re-runs the search, which returns to
		// the string list for the current grouping; otherwise normal back handling applies.
		if (showEventsState && !allowBackState) {
			clearFilters();
			allowBackState = true;
			showEventsState = false;
			performSearch(searchText);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		View checkedRadioButton = radioGroup
				.findViewById(checkedId);
		// Tags hold the filter map keys, so each key must parse as an integer or this throws
		// NumberFormatException.
		orderingState = Integer.valueOf((String) checkedRadioButton.getTag());
		// Reset so that a string list returned for the new grouping gets the plain adapter.
		showEventsState = false;
		performSearch(searchText);
	}
	
	

	/* Android Lifecycle Methods */
	// ==============================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		resetSessionState();

		containerRepository = new ContainerDatabase(this);
		
		QueryParams params = new QueryParams();		
		// Used both for the container lookup and for the exclusion in loadItems. With no value,
		// the lookup has no constraint and takes the first container.
		containerEventId = getIntent().getStringExtra("containerEventIdExtra");
		if (StringUtils.isNotEmpty(containerEventId)) {
			params.put("containerEventId", containerEventId);
		}
		containerInfo = containerRepository.findFirst(params);

		bucket = getIntent().getStringExtra("bucketExtra");
		eventFilterCode = getIntent().getStringExtra("eventFilterCodeExtra");
		
		// The title shows the bucket as it was passed in
		String bucketTitle = bucket;
		// The catch-all bucket queries with an empty bucket value, while the title still shows the
		// name that was passed in.
		if (bucket != null && bucket.equals("Other Events")) {
			bucket = "";
		}

		super.onCreate(savedInstanceState);

		// Restores the grouping and back flag but clears any chosen value, so a recreated screen
		// starts at the string list for the saved grouping.
		if (savedInstanceState != null) {
			orderingState = savedInstanceState.getInt("orderingState");
			yearFilter = null;
			topicFilter = null;
			audienceFilter = null;
			showEventsState = false;
			allowBackState = savedInstanceState.getBoolean("allowBackState");
		}

		// Build providers
		appInfoRepository = new AppInfoDao(this);

		// Build listable configuration
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.resetViewBeforeLoading(true);
		listableOptions = builder.build();

		// The filter map comes from the container loaded above, so containerInfo must be non-null
		// here.
		if (filterMap == null) {
			filterMap = containerInfo.getFilterMap();
		}

		// Handle filters
		boolean setOneFilter = filterMap.size() > 0 ? true : false;
		// With an empty map no footer is built, and orderingState stays 1 unless it was restored.
		if (setOneFilter) {
			boolean first = true;

			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Set custom footer view
			View footerView = inflater.inflate(R.layout.filter_footer_group,
					null);
			RadioGroup radioGroup = (RadioGroup) footerView
					.findViewById(R.id.footer_filter_group);

			ViewGroup parent = (ViewGroup) findViewById(R.id.default_search_layout);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The footer sits at the bottom and the list holder is laid out above it, so rows are
			// not hidden behind the buttons.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			parent.addView(footerView, layoutParams);

			// Adjust list footer
			RelativeLayout holder = (RelativeLayout) findViewById(R.id.holder);
			RelativeLayout.LayoutParams holderParams = (RelativeLayout.LayoutParams) holder
					.getLayoutParams();
			holderParams.addRule(RelativeLayout.ABOVE, footerView.getId());
			holder.setLayoutParams(holderParams);

			for (Map.Entry<String, String> entry : 
					containerInfo.getFilterMap().entrySet()) {

				// Build the view
				RadioButton rb = (RadioButton) inflater.inflate(
						R.layout.filter_footer_radio_button, radioGroup, false);
				rb.setText(entry.getValue());
				rb.setTag(entry.getKey());

				// Attach listener
				radioGroup.setOnCheckedChangeListener(this);

				radioGroup.addView(rb);

				// The listener is attached before the first button is checked, so checking it
				// fires onCheckedChanged. That sets orderingState from the first key in the map's
				// iteration order and runs a search.
				if (first) {
					radioGroup.check(rb.getId());
					first = false;
				}
			}

		}

		findViewById(R.id.manage_content).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Navigator.openContentApps(ContainerSearchActivity.this);
					}
				});
		
		findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoSettings(view);
			}
		});

		// Uses the bucket as passed in, so the catch-all name still shows even though bucket
		// itself was emptied.
		if (StringUtils.isNotEmpty(bucketTitle)) {
			TextView title = (TextView)findViewById(R.id.title);
			title.setText(bucketTitle);
		} else {
			TextView title = (TextView)findViewById(R.id.title);
			title.setText(containerInfo.getTitle());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// Clears any earlier value so only the tapped one applies.
		clearFilters();

		// String rows come from a grouping list and start a drill-down; any other row is an
		// AppInfo event handed to AppActionHandler.
		if (adapter.getItem(pos) instanceof String) {
			if (orderingState == 2) {
				// Marks the drill-down so back returns to the list of values.
				allowBackState = false;
				yearFilter = (String) adapter.getItem(pos);
				performSearch(searchText);
			} else if (orderingState == 4) {
				allowBackState = false;
				audienceFilter = (String) adapter.getItem(pos);
				performSearch(searchText);
			} else if (orderingState == 3) {
				allowBackState = false;
				topicFilter = (String) adapter.getItem(pos);
				performSearch(searchText);
			}
		} else {
			AppInfo ai = (AppInfo) adapter.getItem(pos);
			(new AppActionHandler(this, ai)).execute();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Same restore as in onCreate: grouping and back flag survive, chosen values do not.
			orderingState = savedInstanceState.getInt("orderingState");
			allowBackState = savedInstanceState.getBoolean("allowBackState");
			yearFilter = null;
			topicFilter = null;
			audienceFilter = null;
			showEventsState = false;
		}
	}

	@Override
	protected void onResume() {
		resetSessionState();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("orderingState", orderingState);
		outState.putString("yearFilterState", yearFilter);
		outState.putString("topicFilterState", topicFilter);
		outState.putString("audienceFilterState", audienceFilter);
		outState.putBoolean("allowBackState", allowBackState);
		outState.putBoolean("showEventsState", showEventsState);
	}

	@Override
	public void showResults(List content) {
		// Filters are cleared once results are shown, so a later search without a new tap goes
		// back to the string list.
		clearFilters();

		// Events get the row layout with images. A string list gets a plain ArrayAdapter and sets
		// showEventsState, so the following drill-down result uses the event adapter.
		if (orderingState == 1 || orderingState == 5 || showEventsState == true) {
			adapter = new ESListableAdapter(this,
					R.layout.listable_container_row, content, listableConfig,
					imageCache, listableOptions);
			if (content.size() > 0) {
			} 
		} else {
			// Show events without customization
			showEventsState = true;
			adapter = new ArrayAdapter(this, R.layout.menu_list_row,
					R.id.list_content, content);
		}
		setResultsAdapter(adapter);
	}

	
	public static class AppOrderComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			// Comparing arg1 against arg0 reverses the order, case-insensitively: an order of b
			// sorts before a.
			return ((AppInfo) arg1).getOrder().compareToIgnoreCase(
							((AppInfo) arg0).getOrder());
		}
	}


	@Override
	public boolean isSearchEnabled() {
		return false;
	}

	@Override
	public boolean isHomeEnabled() {
		return false;
	}

	@Override
	public boolean isRefreshEnabled() {
		return false;
	}

}
