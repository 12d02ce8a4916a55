/*
 * Shows the user's personal schedule: bookmarked presentations merged with locally stored meetings
 * of the current event, sorted into one list with day filter buttons and a search box. filterItems
 * loads both sources into the cached allItems on first use, builds the day options, and returns
 * the subset that passes the search text, the bookmark check and the selected day. displayItems
 * then binds that list and, once per load, builds the day footer. Setting allItems to null, as
 * onResume and the download event do, makes the next filter pass reread the database.
 * Pull-to-refresh and a fresh creation start a data download, and its completion event triggers a
 * reload.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.bookmarks.BookmarkAdapter;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.event.DownloadStatusEvent;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.meeting.ScheduleItem.ScheduleItemBuilder;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationBookmarkItemFactory;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationFetcher;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSyncHelper;
import com.velnevio.mydefaultpname.presentations.PresentationTextFilter;
import com.velnevio.mydefaultpname.presentations.sorting.SortKeySelectorFactory;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.sessions.TemplateFormatter;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.DateFormats;
import com.velnevio.mydefaultpname.utils.TimeOffsetCalculator;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MyScheduleSearchActivity extends BaseRecyclerActivity<ScheduleItem>
	implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

	public static final int DEFAULT_INDEX = 0;
	/**
	 * A pull-to-refresh less than this (20 000 ms) after lastRefreshTime starts no download.
	 */
	private static final long REFRESH_INTERVAL_MS = TimeUnit.SECONDS.toMillis(20);
	protected static ImageOptions imageLoader = ImageOptionsFactory.create(true, true, true);
	private PresentationManager presentationRepository;
	private MeetingRepository meetingRepository;
	private LabelProvider labels;
	private long lastRefreshTime;
	private EventJson eventJson;
	private ViewBinder<ScheduleItem, ImageView> itemHelper;
	private List<ScheduleItem> items;

	/**
	 * Set false after the first filterItems pass, so the preselection of today is tried once per
	 * activity instance.
	 */
	private volatile boolean firstLoad = true;
	private RecyclerViewAdapter adapter = null;
	/**
	 * Merged presentation and meeting items of the event; null means the next filterItems call
	 * must reload them from the database.
	 */
	private List<ScheduleItem> allItems = null;
	
	private List<PresentationData> presentations = null;
	Double creditTotal = 0.0;
	
	private SwipeRefreshLayout swipeLayout = null;
	
	@BindView(R.id.filter_footer)
	RelativeLayout filterFooter = null;

	@BindView(R.id.footer_filter_group)
	RadioGroup filterRadioGroup = null;
	/**
	 * Day key of the chosen footer button; null or "All" turns day filtering off.
	 */
	private volatile String selectedFilter = null;
	
	/**
	 * When true, the next displayItems call builds the day footer; it is set true again after each
	 * completed download.
	 */
	private boolean needsInitialLoad = true;
	private String todayKey = null;
	
	private RecyclerHeaderDecoration headerDecoration = null;

	private List<MeetingData> meetings = null;

	private PresentationTextFilter presentationSearcher = new PresentationTextFilter();
	private MeetingSearchFilter meetingSearcher = new MeetingSearchFilter();
	/**
	 * Maps day key to button label, with "All" first; insertion order is the button order, so
	 * DEFAULT_INDEX 0 picks the first entry.
	 */
	private volatile Map<String, String> filterOptions = new LinkedHashMap<>();

	@Override
	public boolean hasBookmarkFilter() {
		return false;
	}

	@Override
	public boolean hasSearchBox() {
		return true;
	}

	/**
	 * Turns meetings into list rows, using tempCal for the time span and the date label. Start
	 * times are shifted by the event's configured offset, which Integer.parseInt needs to be a
	 * whole number or it throws NumberFormatException. The meeting id becomes the row guid, which
	 * onItemClick later hands to MeetingActivity.
	 */
	private List<ScheduleItem> buildMeetingItems(List<MeetingData> meetingList, Calendar tempCal) {
		List<ScheduleItem> items = new ArrayList<ScheduleItem>(meetingList.size());
		TimeOffsetCalculator utoCalculator = new TimeOffsetCalculator(Integer.parseInt(getConfigInfo().getUto()));
		for (int i = 0; i < meetingList.size(); i++) {
			MeetingData meeting = meetingList.get(i);
			ScheduleItemBuilder newBuilder = new ScheduleItemBuilder();
			newBuilder.setGuid(meeting.getId() + "");
			newBuilder.setIconRes(R.drawable.user_meeting);
			newBuilder.setStartUnix(meeting.getStartUnix(utoCalculator));
			newBuilder.setTimeText(meeting.getDisplayTimeSpan(tempCal));
			newBuilder.setMeetingData(meeting);
			newBuilder.setDateLabel(meeting.getDateNoYear(tempCal));
			newBuilder.setTitle(meeting.getTitle());
			// A subtitle is set only for a non-empty location, written as label 6, ": ", then the
			// location.
			if (StringUtils.isNotEmpty(meeting.getLocation())) {
				StringBuilder layLine = new StringBuilder();
				if (StringUtils.isNotEmpty(meeting.getLocation())){
					layLine.append(labels.getLabel(6));
					layLine.append(": ");
					layLine.append(meeting.getLocation());
				}
				if (layLine.length() > 0) {
					newBuilder.setSubtitle(layLine.toString());
				}
			}
			items.add(new ScheduleItem(newBuilder, null));
		}
		return items;
	}

	/**
	 * Turns presentations into rows; a presentation with a null id becomes a section header and
	 * uses the session header start time. Every row is marked as having a presentation and carries
	 * the event's credit text and colour settings.
	 */
	private List<ScheduleItem> buildPresentationItems(List<PresentationData> filteredWords) {
		PresentationSettings settings = getConfigInfo().getEventJson()
				.getPresentationSettings();

		List<ScheduleItem> presentationItems = new ArrayList<ScheduleItem>(filteredWords.size());
		SortKeySelectorFactory sortKeySelectorFactory = new SortKeySelectorFactory(
				EventScribeApplication.getAccountDetails().getAccountEventID(),
				EventScribeApplication.getAccountDetails().getAccountClientID());

		sortKeySelectorFactory.select(getConfigInfo().getSlideFmt());
		for (int i = 0; i < filteredWords.size(); i++) {

			PresentationData presentation = filteredWords.get(i);
			ScheduleItemBuilder newBuilder = new ScheduleItemBuilder();

			// Items without an id are session headers
			boolean isHeader = presentation.getId() == null;

			// Time display
			String timeDisplay = !isHeader ? presentation.getStart() : presentation.getSessionHeaderStart();

			// A time display flag of "1" shows the date and the length; otherwise date, start and
			// end, so "Jun 5", "9:00 AM" and "10:00 AM" give "Jun 5, 9:00 AM - 10:00 AM".
			if (presentation.getTimeDisplay().equals("1")) {
				timeDisplay = presentation.getDateNoYear() + ", " + presentation.getTimeLength();
			} else {
				timeDisplay = String.format("%s, %s - %s", presentation.getDateNoYear(), timeDisplay, presentation.getEnd());
			}
			
			newBuilder.setGuid(presentation.getId());
			newBuilder.setHasPresentation(true);
			newBuilder.setHeader(isHeader);
			newBuilder.setStartUnix(presentation.getStartUNIX());
			newBuilder.setTimeText(timeDisplay);
			newBuilder.setIconRes(R.drawable.gemiconstaryellow);
			newBuilder.setTitle(presentation.getTitle());
			newBuilder.setPresentation(presentation);
			newBuilder.setDateLabel(presentation.getDateNoYear());
			newBuilder.setCeHours(presentation.getCeHours());
			newBuilder.setCeStartText(settings.getCeStartingText());
			newBuilder.setCeEndText(settings.getCeEndingText());
			newBuilder.setCeColor(settings.getCeCreditColor());

			// Room and authors go into the subtitle only when a room is set: label, ": ", room, ":
			// ", then the authors text, whose HTML is parsed and then reduced to plain text by
			// toString.
			if (StringUtils.isNotEmpty(presentation.getRoom())) {
				StringBuilder layLine = new StringBuilder();
				if (StringUtils.isNotEmpty(presentation.getRoom())){
					layLine.append(labels.getLabel(6));
					layLine.append(": ");
					layLine.append(presentation.getRoom());
				}
				if (StringUtils.isNotEmpty(presentation.getAuthorsDisplay())) {
					if (StringUtils.isNotEmpty(presentation.getRoom())) {
						layLine.append(": ");
					}
					layLine.append(Html.fromHtml(presentation.getAuthorsDisplay()));
				}

				if (layLine.length() > 0) {
					newBuilder.setSubtitle(layLine.toString());
				}
			}
			// The thumbnail URL is set only when the presentation has slides for this conference.
			if (presentation.hasSlides(getConference())) {
				newBuilder.setThumbnailUrl(presentation.getThumbnailUrl());
			}
			presentationItems.add(new ScheduleItem(newBuilder, null));
		}
		return presentationItems;
	}

	/**
	 * Shows the day filter footer once the base class has refreshed its side index; showLoading
	 * hides it again.
	 */
	@Override
	protected void updateSideIndex() {
		super.updateSideIndex();
		filterFooter.setVisibility(View.VISIBLE);
	}

	/**
	 * Large screens (R.bool.islarge) use the tablet day button pattern and others the phone one;
	 * displayItems also counts its lines to set the buttons' maximum line count.
	 */
	public String getDayButtonFormat() {
		return getResources().getBoolean(R.bool.islarge) ? eventJson.getPresentationSettings()
				.getMyPlanDayButtonFormat() : eventJson.getPresentationSettings().getMyPlanDayButtonPhoneFormat();
	}

	/**
	 * Sets the navigation menu with the My Plan label as its title and shows the "Default" banner.
	 */
	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory.create(16, getConference());
		String navigationTitle = getConfigInfo().getLabelMyPlan();
		((BaseMenu) navMenuHandler).setTitle(navigationTitle);
		
		BannerBuilder builder = new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker());
		setBannerDisplayer(builder.build("Default"));
	}

	/**
	 * Returns the rows to show for the given search text. On the first pass after allItems was
	 * cleared, it queries presentations and meetings by app event id, merges and sorts them, and
	 * adds a day option for each distinct day key. Search text then keeps bookmarked presentations
	 * and meetings that match it; an empty search keeps meetings and presentations that have a
	 * bookmarked entry. The selected day narrows the result before the final sort and the credit
	 * total.
	 */
	@Override
	public List<ScheduleItem> filterItems(CharSequence search) {
		QueryParams queryParams = new QueryParams();
		Calendar tempCal = Calendar.getInstance();

		List<ScheduleItem> filteredItems = new ArrayList<ScheduleItem>();

		if (allItems == null) {

			queryParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
			HashMap<String, Object> presParams = new HashMap<String, Object>();
			presParams.put("appEventID", getConfigInfo().getAppEventID());
			presentations = presentationRepository.query(queryParams);
			
			queryParams.clear();
			queryParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
			meetings = meetingRepository.query(queryParams);
			
			int size = meetings.size() + presentations.size();
			allItems = new ArrayList<ScheduleItem>(size);
			
			allItems.addAll(buildPresentationItems(presentations));
			allItems.addAll(buildMeetingItems(meetings, tempCal));
			Collections.sort(allItems);
		
			filterOptions.put("All", "All");
			int offset = Integer.parseInt(getConfigInfo().getUto());
			TimeOffsetCalculator utoCalculator = new TimeOffsetCalculator(offset);
			String buttonFormat = getDayButtonFormat();
			SimpleDateFormat dayMonthFormat = new SimpleDateFormat(buttonFormat, Locale.getDefault());
			
			// Each item's start, shifted by the configured offset, gives the button label for its
			// day key; items on the same day share one entry, and a later put only replaces that
			// entry's label.
			for (int i=0; i<allItems.size(); i++){
				ScheduleItem pDisp = allItems.get(i);
				long utoStart = utoCalculator.adjust(Long.parseLong(pDisp.getStartUnix()));
				tempCal.setTimeInMillis(utoStart);
				filterOptions.put(pDisp.getDayKey(), dayMonthFormat.format(tempCal.getTime()));
			}
		}
		
		// While the event is under way, today's key is preselected when any item falls on that
		// day; todayKey is kept so displayItems can mark that button.
		if (firstLoad) {
			if (getAppInfo().isCurrentlyGoingOn(true)) {
				todayKey = DateFormats.dayMonthFormat.format(Calendar.getInstance().getTime());
				
				if (filterOptions.keySet().contains(todayKey)) {
					selectedFilter = todayKey;
				}
			}
			
			firstLoad = false;
		}
		
		// With search text, rows are rebuilt from the cached data: presentations must match the
		// text and be bookmarked, while meetings only need to match.
		if (StringUtils.isNotEmpty(search)){
			List<PresentationData> filterBySearchText = presentationSearcher.filter(presentations, search);
			List<PresentationData> filteredData = new ArrayList<PresentationData>();
			for (PresentationData data: filterBySearchText){
				if (data.isBookmarked()){
					filteredData.add(data);
				}
			}
			List<MeetingData> filteredMeetings = meetingSearcher.filter(meetings, search);
			filteredItems.addAll(buildPresentationItems(filteredData));
			filteredItems.addAll(buildMeetingItems(filteredMeetings, tempCal));
		} else {
			List<ScheduleItem> potentiallyBookmarkedItems = allItems;
			List<ScheduleItem> bookmarkedItems = new ArrayList<ScheduleItem>();
			
			// Without search text, a presentation row is kept if any stored presentation with the
			// same session, date, client and event is bookmarked; a query failure is printed and
			// counts as not bookmarked.
			for(int i = 0; i < potentiallyBookmarkedItems.size(); i++) {
				ScheduleItem item = potentiallyBookmarkedItems.get(i);
				if (item.hasPresentation()) {
					
					boolean bookMarked = false;
					HashMap<String, String> pickParams = new HashMap<String, String>();
					pickParams.put("sessionID", item.getPresentation().getSessionID());
					pickParams.put("presentationDate", item.getPresentation().getDate());
					pickParams.put("appClientID", getConfigInfo().getAppClientID());
					pickParams.put("appEventID", getConfigInfo().getAppEventID());
					
					try {
						Iterator<Presentation> bookmarks = presentationRepository.search(
								"presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", 
								"", pickParams).iterator();
						while (bookmarks.hasNext()) {
							if (bookmarks.next().isBookmarked()) {
								bookMarked = true;
								break;
							}
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
					
					if (bookMarked) {
						bookmarkedItems.add(item);
					}
				} else if (item.isHeader()) {
					if (item.getPresentation()
							.isBookmarked()) {
						bookmarkedItems.add(item);
					}
				} else {
					bookmarkedItems.add(item);
				}
			}
			
			filteredItems.addAll(bookmarkedItems);
		}
		// Filter out any non-matching elements
		if (StringUtils.isNotEmpty(selectedFilter) && !selectedFilter.equalsIgnoreCase("All")) {
			// The size passed here is only the starting capacity of the list.
			List<ScheduleItem> dateFilteredItems = new ArrayList<ScheduleItem>(filteredItems.size() / 3);
			for (int i = 0; i < filteredItems.size(); i++) {
				ScheduleItem pDisp = filteredItems.get(i);
				// Items are kept only when their day key equals selectedFilter exactly.
				if (selectedFilter.equals(pDisp.getDayKey())) {
					dateFilteredItems.add(pDisp);
				}
			}
			filteredItems = dateFilteredItems;
		}

		Collections.sort(filteredItems);

		// Sum the credits of the listed items for the credit bar
		TextView creditBar = (TextView) findViewById(R.id.cme_credits);
		PresentationSettings settings2 = getConfigInfo().getEventJson().getPresentationSettings();
		// When the show-credit-bar setting does not read as true, the credits of the listed rows
		// are added up; null or non-numeric values are skipped, so "1.5", "abc" and "2" total 3.5.
		if (!StringUtils.isTrue(settings2.getMyPlanShowCredBar())) {
			new QueryParams().put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
			creditTotal = 0.0;
			double thisTotal = 0;
			for (ScheduleItem presentation : filteredItems) {
				if (presentation.getCredits() != null) {
					try {
						thisTotal = Double.parseDouble(presentation.getCredits());
						creditTotal += thisTotal;
					} catch (NumberFormatException nfe) {
						continue;
					}
				}
			}
			// show the credit total if there are credits to show
			if (creditTotal > 0) {
				runOnUiThread(new CreditBarUpdater(MyScheduleSearchActivity.this, creditBar, settings2));
			}
		}
		return filteredItems;
	}

	/**
	 * A pull within 20 seconds of lastRefreshTime only stops the spinner; for example, at 12 000
	 * ms after it no download starts.
	 */
	@Override
	public void onRefresh() {
		long diff = System.currentTimeMillis() - lastRefreshTime;
		if (diff > REFRESH_INTERVAL_MS) {
			Navigator.startDataRetrieval(getConference().getEventId(), 26);
		} else {
			swipeLayout.setRefreshing(false);
		}
	}
	
	/**
	 * The checked button's tag is its day key, and "All" becomes null so that no day filter
	 * applies. The search text is cleared before the list is filtered again.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View checkedButton = group.findViewById(checkedId);
		
		selectedFilter = (String) checkedButton.getTag();
		
		if (selectedFilter.equals("All")) {
			selectedFilter = null;
		}
		
		clearFilterText();
		applyFilter(filterQuery);
	}
	
	/**
	 * Creates the repositories and the label lookup, styles the add-meeting button from the nav
	 * colours, and sets up pull-to-refresh and the header decoration. Color.parseColor throws
	 * IllegalArgumentException for a colour string it cannot parse.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presentationRepository = new PresentationManager(getApplicationContext(), getConference());
		meetingRepository = new MeetingRepository(getApplicationContext());

		labels = new LabelProvider(getConfigInfo().getLabels());

		TextView addMeetingTv = (TextView) findViewById(R.id.add_meeting_tv);

		if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
			addMeetingTv.setBackground(new ColorDrawable(Color.parseColor(getConfigInfo().getNavBgColor())));
		}

		if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavFgColor())) {
			addMeetingTv.setTextColor(Color.parseColor(getConfigInfo().getNavFgColor()));
		}

		// Label 47 fills the button text, with "Meeting" used when that label is empty.
		if (TextUtils.isEmpty(labels.getLabel(47))) {
			addMeetingTv.setText(String.format(getString(R.string.add_meeting_hyphens), "Meeting"));
		} else {
			addMeetingTv.setText(String.format(getString(R.string.add_meeting_hyphens), labels.getLabel(47)));
		}

			
		eventJson = getConfigInfo().getEventJson();

		addMeetingTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = MyScheduleSearchActivity.this;
				Intent intent = new Intent(context, MeetingActivity.class);
				// A null meeting extra is passed here, while a click on a meeting row passes its
				// guid.
				intent.putExtra("meeting", (String) null);
				context.startActivity(intent);
			}
		});
		
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		
		// A download starts only on a fresh creation; on recreation the saved refresh time is
		// restored instead.
		if (savedInstanceState == null) {
			Navigator.startDataRetrieval(getConference().getEventId(), 26);
			lastRefreshTime = System.currentTimeMillis();
		}
		
		setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		getRecyclerView().setLayoutManager(getLayoutManager());
		
		headerDecoration = new RecyclerHeaderDecoration(
				getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true);
		getRecyclerView().addItemDecoration(headerDecoration);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	@Subscribe(priority = 1)
	public void onEvent(DownloadStatusEvent event) {
		// Handles only the status code this screen passes to startDataRetrieval, and sends other
		// events to the base class. On the UI thread it drops the cached items, asks for a footer
		// rebuild, reapplies the current query, then stops the spinner.
		if(event.getStatus() == 26) {
			EventBus.getDefault().cancelEventDelivery(event); // keep lower-priority subscribers from handling it
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					needsInitialLoad = true;
					allItems = null;
					applyFilter(filterQuery);
					swipeLayout.setRefreshing(false);
				}
			});
		} else {
			super.onEvent(event);
		}
	}

	/**
	 * The position indexes the list last passed to displayItems. Presentation rows open a
	 * presentation search for their session, date and title, header rows open the presentation
	 * display by guid, and other rows open MeetingActivity with the meeting guid.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ScheduleItem item = items.get(position);
		if (item.hasPresentation()) {
			PresentationData presentation = item.getPresentation();

			Bundle extras = new Bundle();
			extras.putInt("searchOption", 9);
			extras.putString("sessionId", presentation.getSessionID());
			extras.putString("date", presentation.getDate());
			extras.putString("sessionName", presentation.getTitle());
			Navigator.openPresentationSearch(this, extras);
		} else if (item.isHeader()){
			Navigator.openPresentationDisplay(this, item.getGuid());
		} else {
			String guid = item.getGuid();
			Intent intent = new Intent(this, MeetingActivity.class);
			intent.putExtra("meeting", guid);
			startActivity(intent);
		}
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.my_schedule_search;
	}
	
	/**
	 * Restores the refresh time so the 20 second limit carries across recreation.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			lastRefreshTime = savedInstanceState.getLong("refreshTime");
		}
	}
	
	@Override
	protected void onResume() {
		// Dropping the cache makes the next filter pass reread the database, so meetings or
		// bookmarks changed while the screen was away are picked up.
		allItems = null;
		super.onResume();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putLong("refreshTime", lastRefreshTime);
	}

	/**
	 * INVISIBLE hides the footer while keeping its space in the layout.
	 */
	@Override
	protected void showLoading() {
		super.showLoading();
		
		filterFooter.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Keeps the list for onItemClick, builds a new adapter with its binders, and derives the
	 * header sections from each row's section title.
	 */
	@Override
	public void displayItems(List<ScheduleItem> items) {
		this.items = items;
		
		TitleBinder titleEncoder = new TitleBinder(new TemplateFormatter(getConfigInfo().getSessionNumberFormat()),
				new PresentationNumberFormatter(getConfigInfo().getPresNumberFormat(), getConfigInfo().hasPresentationNumbers()));
		MeetingImageBinder imageIconBinder = new MeetingImageBinder(imageCache,
				new BookmarkAdapter<>(
						new PresentationFetcher(getConference(),
								new PresentationBookmarkItemFactory(
										presentationRepository,
										new PresentationSyncHelper(
												getApplicationContext(),
												new SyncManager(getApplicationContext(),
														getConference())))), imageCache, imageLoader, this));
		this.itemHelper = new SlideIconBinder();
		HtmlTextBinder htmlTextBinder = new HtmlTextBinder();
		
		RecyclerAdapterBuilder adapterBuilder = new RecyclerAdapterBuilder<>();
		adapterBuilder.setItems(items);
		adapterBuilder.setTitleBinder(titleEncoder);
		adapterBuilder.setOnItemClickListener(this);
		adapterBuilder.setAudioBinder(itemHelper);
		adapterBuilder.setLayout(R.layout.my_schedule_listable_row);
		adapterBuilder.setHeaderBinder(htmlTextBinder);
		adapterBuilder.setImageBinder(new ImageUrlBinder(imageCache, imageLoader));
		adapterBuilder.setBookmarkBinder(imageIconBinder);
		
		adapter = adapterBuilder.build(this);
		getRecyclerView().setAdapter(adapter);
		
		headerDecoration.setSections(new SectionIndexer<>(items, new SectionIndexer.HeaderTextProvider() {
			@Override
			public CharSequence call(Object object) {
				return ((ScheduleItem) object).getSectionTitle();
			}
		}).getSections());
		
		// The day footer is built once per load. If today's key has a button it is selected and
		// todayKey is cleared; otherwise the first option, "All", is shown and also set as
		// selectedFilter.
		if (needsInitialLoad) {
			needsInitialLoad = false;
			
			FilterFooter.FilterFooterBuilder builder = new FilterFooter.FilterFooterBuilder(this);
			builder.setStyle(getConfigInfo().getHomeScreenVersion());
			builder.setButtonColor(getConfigInfo().getNavFgColor());
			builder.setBackgroundColor(getConfigInfo().getNavBgColor());
			builder.setCheckedListener(this);
			// The button line count equals the number of lines in the day format; split with -1
			// keeps trailing empty parts, so a format ending in a newline counts one extra line.
			builder.setMaxLines(getDayButtonFormat().split("\n", -1).length);
			builder.setItems(filterOptions);
			
			if (StringUtils.isNotEmpty(todayKey) && 
					BaseRecyclerActivity.containsString(todayKey, filterOptions.keySet())) {
				builder.setSelectedValue(todayKey);
				todayKey = null;
			} else {
				builder.setSelectedValue((String) filterOptions.values().toArray()[DEFAULT_INDEX]);
				selectedFilter = (String) filterOptions.keySet().toArray()[DEFAULT_INDEX];
			}
			
			builder.build().populateItems(filterFooter, filterRadioGroup);
		}
	}
}
