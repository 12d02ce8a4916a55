/*
 * Shows an event's presentations one day at a time, with a footer of day buttons, a bookmark
 * toggle and a text search. filterItems loads the event's presentations once into
 * allPresentations, removing private ones and narrowing by any schedule codes from the launch
 * bundle. On each call it then keeps the chosen day's items and, when the bookmark filter is on,
 * only bookmarked ones, before applying the text search. displayItems builds the day footer and
 * picks the starting day on its first call, and rebuilds the row adapter and time-range section
 * headers on every call. onResume empties the cache so the next filter reloads from the database,
 * and a day button press sets selectedDate and runs the filter again.
 */
package com.velnevio.mydefaultpname.presentations;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.banners.theme.MenuHandler;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.presentations.sorting.SortKeySelectorFactory;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.DateFormats;
import com.velnevio.mydefaultpname.utils.TimeOffsetCalculator;
import com.velnevio.mydefaultpname.bookmarks.BookmarkAdapter;
import com.velnevio.nagc2018.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PresentationBrowseByDateWithFilterActivity
        extends BaseRecyclerActivity<PresentationData> {

    public static final int DEFAULT_POSITION = 0;
    private ViewBinder<PresentationData, TextView> labelBinder;
    private ViewBinder<PresentationData, TextView> titleBinder;
    private ViewBinder<PresentationData, ImageView> sponsorBinder;
    private ViewBinder<PresentationData, ImageView> thumbnailBinder;
    private ViewBinder<PresentationData, ImageView> badgeBinder;
    private ImageOptions imageLoader;
    /**
     * Rows currently on screen, in adapter order; onItemClick indexes into it by position, so it
     * has to be the same list handed to rowBuilder in displayItems.
     */
    private List<PresentationData> visiblePresentations = null;
    /**
     * Cached presentations of the event after private and schedule-code filtering; null means
     * filterItems queries the database again, which onResume forces. Being volatile, a new value
     * written on one thread is visible to reads on another.
     */
    private volatile List<PresentationData> allPresentations = null;
    private RecyclerAdapterBuilder<PresentationData> rowBuilder;
    private RecyclerViewAdapter adapter = null;
    private PresentationManager repository = null;
    /**
     * True until displayItems has built the day footer, which happens only once per activity
     * instance.
     */
    private boolean firstLoad = true;
    /**
     * Day key compared with PresentationData.getDate() by equals; null or empty means filterItems
     * applies no day restriction.
     */
    private volatile String selectedDate;
    /**
     * Launch arguments read from the intent's "bundle" extra in onCreate; their three schedule
     * codes narrow the cached list.
     */
    private PresentationSearchParams activityArgs;
    private PresentationTextFilter presentationFilter;
    private RecyclerHeaderDecoration headerDecoration = null;

    @BindView(R.id.filter_footer)
    RelativeLayout filterFooter = null;
    @BindView(R.id.footer_filter_group)
    RadioGroup filterRadioGroup = null;

    /**
     * Image options used by the sponsor binder and the bookmark adapter, keeping loaded images in
     * memory and on disk.
     */
    public PresentationBrowseByDateWithFilterActivity() {
        ImageOptions.ImageOptionsBuilder optionsBuilder = new ImageOptions.ImageOptionsBuilder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        imageLoader = optionsBuilder.build();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.top_filter_recycler_search;
    }

    /**
     * Establish the factory to build the navigation menu.
     */
    @Override
    protected void initContent() {
        // Keeps the handler in the inherited navMenuHandler and titles it with the configured
        // search-by-day label; the cast requires the factory to return a BaseMenu.
        MenuHandler menuHandler = navMenuHandler = MenuFactory.create(16, getConference());
        String labelSearchByDay = getConfigInfo().getLabelSearchByDay();
        ((BaseMenu) menuHandler).setTitle(labelSearchByDay);
        setBannerDisplayer(new BannerBuilder(getAppInfo(), this.getBannerView(),
                imageCache, getReportTracker()).build("Presentations"));
    }

    @Override
    public List<PresentationData> filterItems(CharSequence filter) {
        // Cache query: every presentation of this event, ordered by start time and then by sorting
        // title ignoring case; the passes below keep that order.
        QueryParams params = new QueryParams();
        params.put("appEventID", this.getConference().getEventId());
        params.orderBy("presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE");
        // Only an empty cache reaches the database; later calls from search typing or day changes
        // work on the cached list.
        if (allPresentations == null) {
            allPresentations = repository.query(params);
            allPresentations = PresentationUtils.filterOutPrivatePresentations(allPresentations, getConfigInfo(),
                    EventScribeApplication.getAccountDetails());

            // Runs only when at least one of the three codes was passed. Each code string may hold
            // several values separated by "@@@". A presentation is kept when its code is in every
            // non-empty list. Example: code2 "A@@@B" with no other codes keeps items whose
            // getScheduleCode2() is A or B.
            if (activityArgs.hasScheduleCodeApp() || activityArgs.hasScheduleCode2() || activityArgs.hasScheduleCode3()) {
                List<PresentationData> filteredList = new ArrayList<PresentationData>();
                String code3Str = activityArgs.getScheduleCodeApp();
                // An absent code leaves an empty list, and the size checks below treat an empty
                // list as no restriction.
                List<String> code3List = Collections.emptyList();
                if (StringUtils.isNotEmpty(code3Str)) {
                    code3List = Arrays.asList(code3Str.split("@@@"));
                }
                String code2Str = activityArgs.getScheduleCode2();
                List<String> code2List = Collections.emptyList();
                if (StringUtils.isNotEmpty(code2Str)) {
                    code2List = Arrays.asList(code2Str.split("@@@"));
                }
                String trackStr = activityArgs.getScheduleCode3();
                List<String> trackList = Collections.emptyList();
                if (StringUtils.isNotEmpty(trackStr)) {
                    trackList = Arrays.asList(trackStr.split("@@@"));
                }

                for (PresentationData presentationData : allPresentations) {
                    // Presentations whose app code is among the configured private build codes are
                    // logged and dropped, whatever codes were requested.
                    if (presentationData.getScheduleCodeApp() != null && Arrays.asList(getConfigInfo().getPrivateBuildCode()).contains
                            (presentationData.getScheduleCodeApp())) {
                        Log.d("PresBBDate", "Caught " + presentationData.getTitle());
                    } else {
                        // Each non-empty list can veto the item; it is added only if none does.
                        boolean skip = false;
                        if (code2List.size() > 0 &&
                                !code2List.contains(presentationData.getScheduleCode2())) {
                            skip = true;
                        }
                        if (trackList.size() > 0 &&
                                !trackList.contains(presentationData.getScheduleCode3())) {
                            skip = true;
                        }
                        if (code3List.size() > 0 &&
                                !code3List.contains(presentationData.getScheduleCodeApp())) {
                            skip = true;
                        }

                        if (!skip) {
                            filteredList.add(presentationData );
                        }
                    }
                }
                // Replaces the cache with the narrowed list, so the narrowing runs once per
                // reload.
                allPresentations = filteredList;
            }
        }

        // Works on a new list so the day, bookmark and text filters never change the cache.
        List<PresentationData> filtered = new ArrayList<PresentationData>(allPresentations.size() );
        // Cases: bookmark filter and day both set keeps bookmarked items on that day; bookmark
        // alone keeps every bookmarked item; day alone keeps that day's items; neither copies the
        // whole cache.
        if (bookmarkFilterOn || StringUtils.isNotEmpty(selectedDate)) {
            for (int j = 0; j < allPresentations.size(); j++) {
                PresentationData presentationData = allPresentations.get(j);
                if (bookmarkFilterOn && StringUtils.isNotEmpty(selectedDate)) {
                    if (presentationData.isBookmarked() && selectedDate.equals(presentationData.getDate())) {
                        filtered.add(presentationData );
                    }
                } else if (bookmarkFilterOn && presentationData.isBookmarked()) {
                    filtered.add(presentationData );
                } else if (StringUtils.isNotEmpty(selectedDate) &&
                        selectedDate.equals(presentationData.getDate())) {
                    filtered.add(presentationData );
                }
            }
        } else {
            filtered.addAll(allPresentations );
        }
        // Text search runs last, over the result of the day and bookmark pass.
        filtered = presentationFilter.filter(filtered, filter);
        PresentationUtils.filterOutPrivatePresentations(filtered, getConfigInfo(), EventScribeApplication.getAccountDetails());
        return filtered;
    }

    @Override
    public boolean hasSearchBox() {
        return true;
    }

    @Override
    public boolean hasBookmarkFilter() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // filterItems queries through this repository, so it has to be set before any filter call.
        repository = new PresentationManager(this.getApplicationContext(), this.getConference());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        this.setLayoutManager(layoutManager);

        // Headers drawn at the recycler_header_height dimension; displayItems supplies their
        // sections through setSections.
        headerDecoration = new RecyclerHeaderDecoration(this.getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true);
        getRecyclerView().addItemDecoration(headerDecoration);

        // Title binder formats presentation numbers with the configured format, and is also given
        // the has-numbers flag.
        titleBinder = new NumberBinder(new PresentationNumberFormatter(getConfigInfo().getPresNumberFormat(), getConfigInfo().hasPresentationNumbers()));
        SyncManager syncManager = new SyncManager(this.getApplicationContext(), this.getConference());
        PresentationSyncHelper presentationSyncHelper =
                new PresentationSyncHelper(this.getApplicationContext(),
                        syncManager );
        PresentationFetcher fetcher = new PresentationFetcher(this.getConference(),
                new PresentationBookmarkItemFactory(repository, presentationSyncHelper)
        );

        // This local adapter hides the adapter field; it serves only the bookmark icon binder,
        // which gets bookmark items through the fetcher.
        BookmarkAdapter<PresentationData> adapter = new BookmarkAdapter<>(fetcher,
                this.imageCache, this.imageLoader, this);
        thumbnailBinder = new BookmarkIconBinder(this.imageCache, adapter);

        SortKeySelectorFactory factory = new SortKeySelectorFactory(
                EventScribeApplication.getAccountDetails().getAccountEventID(),
                EventScribeApplication.getAccountDetails().getAccountClientID());
        factory.select(getConfigInfo().getSlideFmt());
        sponsorBinder = new ThumbnailBinder(this.imageCache, this.imageLoader);
        EventScribeApplication.getAccountDetails().getAccountAccessLevel();
        badgeBinder = new SlideAudioVisibilityBinder();
        labelBinder = new PresentationRoomAuthorsBinder(new LabelProvider(getConfigInfo().getLabels()));
        // Builder set up once here; displayItems gives it new items and builds a new adapter from
        // it on each call.
        RecyclerAdapterBuilder<PresentationData> builder = new RecyclerAdapterBuilder<>();
        builder.setTitleBinder(titleBinder);
        builder.setOnItemClickListener(this);

        builder.setImageBinder(sponsorBinder);
        builder.setBookmarkBinder(thumbnailBinder);
        builder.setAudioBinder(badgeBinder);
        builder.setHeaderBinder(labelBinder);
        builder.setLayout(R.layout.presentation_recycler_row);
        rowBuilder = builder;


        // filterItems reads presentationFilter and activityArgs, so both must be set before it
        // runs.
        presentationFilter = new PresentationTextFilter();
        activityArgs =
                new PresentationSearchParams(getIntent().getBundleExtra("bundle"));
        // Fills the schedule-code getters from the bundle.
        activityArgs.loadFromBundle();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen for the tapped row's presentation, looked up in
        // visiblePresentations by adapter position.
        Navigator.openPresentationDisplay(this, visiblePresentations.get(position).getId());
    }

    @Override
    protected void onResume() {
        // Empties the cache before the base resume so the next filterItems call queries the
        // database again.
        allPresentations = null;
        super.onResume();
    }


    @Override
    public void displayItems(List<PresentationData> items) {
        // First call only: build the day footer from the cached list and choose the starting day.
        if (firstLoad) {
            firstLoad = false;

            FilterFooter.FilterFooterBuilder footerBuilder;
            String selectedValue = null;
            boolean populateDateMapWithString = false;

            // Uses the full cached list rather than items, so the footer offers every day whatever
            // the current filters are.
            List<PresentationData> unfilteredPresentationList = allPresentations;
            ArrayList<java.util.Date> dateList = new ArrayList<java.util.Date>();

            PresentationSettings presentationSettings =
                    getConfigInfo().getEventJson().getPresentationSettings();

            // Start times are shifted by the getUto() offset before captions are formatted;
            // Integer.parseInt throws if that value is not an integer.
            TimeOffsetCalculator toc =
                    new TimeOffsetCalculator(Integer.parseInt(getConfigInfo().getUto()));
            SimpleDateFormat sdf;
            SimpleDateFormat df;
            // Set format for day button captions.
            if (this.getResources().getBoolean(R.bool.islarge)) {
                // Large screens use the tablet caption pattern and other screens the phone
                // pattern, both in the device locale.
                df = new SimpleDateFormat(
                        presentationSettings.getPresentationDayButtonFormat(),
                        Locale.getDefault());
            } else {
                df = new SimpleDateFormat(
                        presentationSettings.getPresentationDayButtonPhoneFormat(),
                        Locale.getDefault());
            }

            Calendar onscreenCal = Calendar.getInstance();
            PresentationData presentationMdObj;
            // For each presentation with a date, the date string is parsed with a full weekday,
            // month name, day and year pattern in US locale and added to dateList; a string that
            // fails to parse is left out of dateList but is still mapped to a caption of its
            // adjusted start time. Long.parseLong throws if the start value is not numeric.
            for (int i = 0; i < unfilteredPresentationList.size(); i++) {
                presentationMdObj = unfilteredPresentationList.get(i);
                onscreenCal.setTimeInMillis(toc.adjust(Long.parseLong(
                        presentationMdObj.getStartUNIX())));
                if (StringUtils.isNotEmpty(presentationMdObj.getDate())) {
                    sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                    try {
                        dateList.add(sdf.parse(presentationMdObj.getDate()));
                    } catch (Exception e) {}
                    indexMap.put(presentationMdObj.getDate(),
                            df.format(onscreenCal.getTime()));
                }
            }

            // The first and last dateList entries are taken as the day range for
            // buildDayButtonMap, whose map replaces the one filled above and drives the footer.
            if (dateList.size() > 0) {
                indexMap =
                        PresentationUtils.buildDayButtonMap(dateList.get(0),
                                dateList.get(dateList.size() - 1),
                                this.getConfigInfo(), this, populateDateMapWithString);

                footerBuilder = new FilterFooter.FilterFooterBuilder(this);
                footerBuilder.setStyle(this.getConfigInfo().getHomeScreenVersion());
                footerBuilder.setButtonColor(getConfigInfo().getNavFgColor());
                footerBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());
                footerBuilder.setCheckedListener(this.dayCheckListener);
                footerBuilder.setItems(indexMap);
                if (StringUtils.isNotEmpty(selectedValue) &&
                        BaseRecyclerActivity.containsString(selectedValue, indexMap.keySet())) {
                    footerBuilder.setSelectedValue(selectedValue);
                } else {
                    // Defaults to the first map entry: its value becomes the selected button and
                    // its key the selected day.
                    footerBuilder.setSelectedValue((String) indexMap.values().toArray()[0]);
                    selectedDate = (String) indexMap.keySet().toArray()[0];
                }

                // if the user starts up the app during the event, it should highlight the current day
                String Today = DateFormats.longDateFormat.format(Calendar.getInstance().getTime());
                // Today's key comes from longDateFormat. When the map holds it, selectedDate
                // becomes today in the same pattern as presentation dates; otherwise the first
                // entry is selected again.
                if (StringUtils.isNotEmpty(Today) && indexMap.keySet().contains(Today)) {
                    sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                    selectedDate = sdf.format(new Date());
                    footerBuilder.setSelectedValue(Today);
                } else {
                    footerBuilder.setSelectedValue((String) indexMap.values().toArray()[0]);
                    selectedDate = (String) indexMap.keySet().toArray()[0];
                }

                // Hands the built footer the bound layout and radio group to fill.
                footerBuilder.build().populateItems(filterFooter, filterRadioGroup);
            }

            // limit the presentation list to the selected day
            if (items.size() > 0 && StringUtils.isNotEmpty(selectedDate)) {
                String filterByDay = selectedDate;
                ArrayList<PresentationData> dayList =
                        new ArrayList<PresentationData>(items.size() / (5));
                for (int j = 0; j < items.size(); j++) {
                    PresentationData presentationData = items.get(j);
                    // Only reached when a day is selected; with no selected day every item is
                    // shown as given.
                    if (filterByDay.equals(presentationData.getDate())) {
                        dayList.add(presentationData);
                    }
                }
                // With a day chosen, the first screen shows only that day's items, even though
                // items came from filterItems before any day was chosen.
                visiblePresentations = dayList;
            } else {
                visiblePresentations = items;
            }

        } else {
            // Later calls show items unchanged, since filterItems has already applied the day.
            visiblePresentations = items;
        }

        // A new adapter is built on each call and replaces the field's previous one.
        rowBuilder.setItems(visiblePresentations);
        adapter = rowBuilder.build(this);
        this.getRecyclerView().setAdapter(adapter);

        // Header text per row: the start time, or the session header start when the start is
        // empty. With by-day sorting "1" and a start equal to the session start only that time is
        // shown, otherwise "start - end". Example: start 9:00, end 9:30, sorting "0" gives "9:00 -
        // 9:30". getStart() must not be null.
        final String sorting = getConference().getConfig().getByDaySorting();
        SectionIndexer<PresentationData> indexer = new SectionIndexer<>(visiblePresentations,
                new SectionIndexer.HeaderTextProvider() {
                    @Override
                    public CharSequence call(Object item) {
                        PresentationData presentationData = (PresentationData) item;
                        String timeRow = presentationData.getStart();
                        if (presentationData.getStart().equals("")) {
                            timeRow = presentationData.getSessionHeaderStart();
                        }

                        return sorting.equals("1") && presentationData.getStart().equals(presentationData.getSessionStart()) ? timeRow : String.format("%s - %s", timeRow, presentationData.getEnd());
                    }
                });

        // Section boundaries go to the header decoration so the headers line up with the new rows.
        headerDecoration.setSections(indexer.getSections());
        // Each display call warns with a long toast while event information is still downloading.
        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
            Toast.makeText(PresentationBrowseByDateWithFilterActivity.this,
                    "Event Information is still being downloaded.  Please be patient.",
                    Toast.LENGTH_LONG).show();
        }

        // The empty-state view is shown only when the new adapter has no rows.
        findViewById(R.id.empty_state).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Day button handler: the checked button's tag holds the day key, which becomes selectedDate;
     * the search text is then cleared and the filter run again with filterQuery, so filterItems
     * keeps only the new day.
     */
    private RadioGroup.OnCheckedChangeListener dayCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            View radioButton =
                    radioGroup.findViewById(i);
            selectedDate =
                    (String) radioButton.getTag();
            clearFilterText();
            applyFilter(filterQuery);
        }
    };
}
