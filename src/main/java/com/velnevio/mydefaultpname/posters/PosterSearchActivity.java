/*
 * Lists a conference's posters in a recycler view, picking the query, sort order, title and
 * section headers from a search option passed in the launching intent. onCreate copies the bundle
 * extras into fields before super.onCreate, then sets colours, the header decoration and the
 * PosterDao that every query goes through. filterItems takes the search text, builds QueryParams
 * for the option, sets sectionType, and drops private build-code posters. displayItems turns
 * sectionType into section headers and a new row adapter, and keeps the list in posters for clicks
 * and the side index. Option 14 also builds a day filter footer whose radio buttons rerun the
 * filter, as does a bus message of type 2.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.bookmarks.BookmarkAdapter;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.event.EventMessage;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.banners.theme.MenuHandler;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationUtils;
import com.velnevio.mydefaultpname.recycler.EmptyViewBinder;
import com.velnevio.mydefaultpname.recycler.IndexEntry;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;
import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.BoothIndexComparator;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.velnevio.mydefaultpname.logging.errors.Log2;

public class PosterSearchActivity extends BaseRecyclerActivity<PosterData> {
    /**
     * Used when the bundle has no "searchOption"; option 0 takes the default branch of
     * filterItems, ordered by posterTitleSorting.
     */
    public static final int DEFAULT_SEARCH_OPTION = 0;
    private String[] buildCodeFilters = null;
    /**
     * sessionName feeds option 8 and trackName feeds option 3 and the title; when a bundle is
     * present both are replaced by its values, which are null if the key is missing.
     */
    private String sessionName = "";
    private String trackName = "";

    private RecyclerViewAdapter<PosterData> posterAdapter = null;

    /**
     * Last list returned by filterItems or shown by displayItems; onItemClick and getIndexItems
     * index into it by adapter position, so it must match what the adapter shows.
     */
    List<PosterData> posters = null;

    int searchOption = DEFAULT_SEARCH_OPTION;

    //set this to 2 for things that are sectioned with a string (e.g. alphabetical); -1 means no sections
    int sectionType = -1;

    /**
     * posterDate is the query value for options 7 and 11 and the first choice for the title; a
     * non-null topic adds a topic restriction to every option.
     */
    String posterDate = null;
    String topic = null;

    /**
     * Holds the tag of the checked day button; it is written by the radio listener on the UI
     * thread and read by filterItems, which hands UI work to runOnUiThread. Null, empty or "All"
     * shows every day.
     */
    private volatile String selectedDayFilter;

    /**
     * Read from PosterSettings in onCreate: the header pair goes to the section decoration,
     * rowBgColor to the title and number binders.
     */
    private int headerBgColor;
    private int headerTextColor;
    private int rowBgColor;
    private int accentColor;

    /**
     * Created in onCreate after super.onCreate; every query in filterItems and the bookmark
     * factory use it.
     */
    private PosterDao headerHelper = null;

    /**
     * Built first in onCreate, because initContent reads labels from it for options 4, 9, 10 and
     * 11.
     */
    private LabelProvider labelProvider = null;
    /**
     * Stops setupDateFilter from building the footer twice; it is set back to true when no start
     * dates could be read.
     */
    boolean firstLoad = true;

    /**
     * Applies the search text constraint to each list the DAO returns.
     */
    private PosterFilter posterLoader = new PosterFilter();

    /**
     * Draws the section headers; displayItems replaces its sections on every display.
     */
    private RecyclerHeaderDecoration sectionAdapter = null;

    /**
     * Shared by the thumbnail binder and the bookmark adapter.
     */
    private ImageOptions imageOptions = ImageOptionsFactory.create(true, true, true);

    /**
     * These three fields are assigned by PosterSearchActivity_ViewBinding.
     */
    @BindView(R.id.default_search_layout) RelativeLayout rootView;
    @BindView(R.id.filter_footer) RelativeLayout filterFooter = null;
    @BindView(R.id.footer_filter_group) RadioGroup filterRadioGroup = null;

    /**
     * Picking a day stores the button's tag, clears the search text and reruns the filter with
     * filterQuery, so the list is rebuilt for the new day.
     */
    private RadioGroup.OnCheckedChangeListener filterCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The buttons come from indexMap, passed to the footer builder in setupDateFilter, and
            // their tags are cast to String here.
            selectedDayFilter = (String)group.findViewById(checkedId).getTag();
            clearFilterText();
            applyFilter(filterQuery);
        }
    };

    // Builds the day filter footer from the posters' start times, only on the first load
    public void setupDateFilter (List<PosterData> items) {
        // firstLoad is cleared before any work, so further posts from filterItems return at once.
        if (firstLoad) {
            firstLoad = false;

            ArrayList<Date> dates = new ArrayList<>();
            Date startDate;
            Date endDate;

            // Collect each poster's start date
            try {
                for (PosterData posterData : items) {
                    // Start times are seconds, so they are multiplied by 1000 for Date: "1500"
                    // becomes 1,500,000 ms. A parse failure ends the loop and is logged, keeping
                    // the dates read before it.
                    dates.add(new Date(Long.parseLong(posterData.getStartTimeUNIX())*1000));
                }
            } catch (Exception e) {
                Log2.logError(e);
            }

            if (dates.isEmpty()) {
                firstLoad = true;
                return;
            }

            filterRadioGroup.setVisibility(View.VISIBLE);

            // The first and last entries are taken as the range, so this relies on the list being
            // ordered by start time, as case 14 queries it. An empty list waits for a later load.
            startDate = dates.get(0);
            endDate = dates.get(dates.size() - 1);

            // indexMap is shared with the footer builder, which turns each entry between startDate
            // and endDate into a radio button.
            indexMap = PresentationUtils.buildDayButtonMap(startDate, endDate, getConfigInfo(), this, true);

            FilterFooter.FilterFooterBuilder footerBuilder = new FilterFooter.FilterFooterBuilder(this);
            footerBuilder.setStyle(getConfigInfo().getHomeScreenVersion());
            footerBuilder.setButtonColor(getConfigInfo().getNavFgColor());
            footerBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());
            footerBuilder.setCheckedListener(filterCheckListener);
            footerBuilder.setItems(indexMap);

            // The search holder is anchored below the footer so the now visible footer does not
            // cover it.
            RelativeLayout searchHolder = findViewById(R.id.search_holder);
            filterFooter.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)searchHolder.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, R.id.filter_footer);
            searchHolder.setLayoutParams(lp);

            footerBuilder.build().populateItems(filterFooter, filterRadioGroup);
        }
    }

    @Override
    protected void initContent() {
        // The handler is cast to BaseMenu below to set the title, so the factory must return a
        // BaseMenu here.
        navMenuHandler = MenuFactory.create(16, getConference());

        // Title priority is posterDate, then topic, then trackName, then a label for the search
        // option; options without a case, such as 12 to 14, get an empty title.
        String title;
        if (StringUtils.isNotEmpty(posterDate)) {
            title = posterDate;
        } else if (StringUtils.isNotEmpty(topic)) {
            title = topic;
        } else if (StringUtils.isNotEmpty(trackName)) {
            title = trackName;
        } else {
            switch (searchOption) {
                case 0:
                    title = getConfigInfo().getLabelPosterTitle();
                    break;
                case 1:
                    title = getConfigInfo().getLabelPosterTitle();
                    break;
                case 2:
                    title = getConfigInfo().getLabelBrowseByPosterNumber();
                    break;
                case 3:
                    // Reads "posterTrack" from the intent's own extras, not the bundle extra that
                    // filled trackName, and falls back to the configured label when it is empty.
                    title = StringUtils.isNotEmpty(getIntent().getStringExtra("posterTrack")) ? getIntent().getStringExtra("posterTrack") : getConfigInfo().getLabelPosterTrack();
                    break;
                case 4:
                    title = labelProvider.getLabel(17);
                    break;
                case 5:
                    title = getConfigInfo().getLabelPosterBookmarked();
                    break;
                case 6:
                    title = getConfigInfo().getLabelPosterDwonloaded();
                    break;
                case 7:
                    title = getConfigInfo().getLabelBrowseByPosterDay();
                    break;
                case 8:
                    title = getConfigInfo().getLabelBrowseByPosterSession();
                    break;
                case 9:
                    title = labelProvider.getLabel(33);
                    break;
                case 10:
                    title = labelProvider.getLabel(34);
                    break;
                case 11:
                    title = labelProvider.getLabel(35);
                    break;
                default:
                    title = "";
            }
        }
        ((BaseMenu) navMenuHandler).setTitle(title);

        // The banner for this screen is built under the "Posters" key.
        setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker())
                .build("Posters"));
    }

    @Override
    public List<PosterData> filterItems(CharSequence constraint) {
        // When this is "Number", options 3, 7, 9 and 11 sort in memory with BoothIndexComparator
        // instead of by title or start time.
        String sortMethod = getConfigInfo().getPosterSort();
        QueryParams params = new QueryParams();
        // Every query is limited to the current account's appEventID, whatever the option.
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        List<PosterData> temp;

        // The default ordering is by posterTitleSorting, case-insensitive; options 10 to 12
        // replace it.
        String sortOrder = String.format("%s COLLATE NOCASE", "posterTitleSorting");

        // bookmarkFilterOn is the inherited bookmark toggle, offered because hasBookmarkFilter
        // returns true.
        if (bookmarkFilterOn) {
            params.put("bookmarked", "1");
        }

        if (topic != null) {
            params.put("topic", topic);
        }

        if (buildCodeFilters != null && buildCodeFilters.length > 0) {
            params.addIn("buildCodeFilter", Arrays.asList(buildCodeFilters));
        }

        // sectionType is not reset first, so options that don't set it, such as 6, 9 and 10, keep
        // the value left by an earlier call.
        switch (searchOption) {
            case 1:
                sectionType = 2;
                params.orderBy(sortOrder);
                temp = posterLoader.filter(headerHelper.query(params), constraint);
                break;
            case 2:
                // Posters with an empty or "&nbsp;" number are dropped before sorting by number.
                params.exclude("posterNumber", "");
                params.exclude("posterNumber", "&nbsp;");
                temp = posterLoader.filter(headerHelper.query(params), constraint);
                Collections.sort(temp); //sort by number in this case
                // For the conference whose event id is "2088", option 2 never shows sections.
                if (getConference().getEventId().equals("2088")) {
                    sectionType = -1;
                } else {
                    boolean displaySections = false;
                    //show sections only when the first and last poster numbers differ
                    if (temp.size() != 0) {
                        try {
                            // For example, numbers "3" and "27" turn sections on, while "12A"
                            // fails to parse and leaves them off.
                            displaySections = Integer.parseInt(temp.get(0).getPosterNumber()) != Integer.parseInt(temp.get(temp.size()-1).getPosterNumber());
                        } catch (NumberFormatException e) {
                            displaySections = false;
                        }
                    }

                    if (displaySections) {
                        sectionType = 6;
                    } else {
                        sectionType = -1;
                    }
                }
                break;
            case 3:
                // Option 3 shows one track with track headers, sorted by booth index or by title.
                params.put("posterTrack", trackName);
                sectionType = 3;
                if ("Number".equals(sortMethod)) {
                    temp = posterLoader.filter(headerHelper.query(params), constraint);
                    Collections.sort(temp, new BoothIndexComparator());
                } else {
                    params.orderBy(sortOrder); //Order by title
                    temp = posterLoader.filter(headerHelper.query(params), constraint);
                }
                break;
            case 4:
                sectionType = 4;
                // Option 4 sorts by presenter last name, first name, then title, and skips posters
                // with an empty last name.
                params.orderBy("posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE");
                params.exclude("posterPresenterLastname", "");
                temp = posterLoader.filter(headerHelper.query(params), constraint);
                break;
            case 5: //bookmark poster search option
                sectionType = 2;
                // Option 5 adds the bookmarked restriction even when the toggle is off.
                params.put("bookmarked", "1");
                params.orderBy(sortOrder);
                temp = posterLoader.filter(headerHelper.query(params), constraint);
                break;
            case 6:
                // Option 6 keeps only posters whose file is on the device at the account's poster
                // quality, in query order.
                params.put("posterExists", "1");
                AccountDetails details = EventScribeApplication.getAccountDetails();
                List<PosterData> downloaded = new ArrayList<>();
                for (PosterData data : headerHelper.query(params)) {
                    if (data.posterDownloaded(getConfigInfo(), details.getPosterQuality())) {
                        downloaded.add(data);
                    }
                }
                temp = posterLoader.filter(downloaded, constraint);
                break;
            case 7:
                params.put("posterDate", posterDate);
                // Option 7 shows one day; time range headers appear only when showPosterTimes is
                // set.
                if (getConfigInfo().showPosterTimes()) {
                    sectionType = 1;
                }
                temp = posterLoader.filter(headerHelper.query(params), constraint);
                if ("Number".equals(sortMethod)) {
                    Collections.sort(temp, new BoothIndexComparator());
                }
                break;
            case 8:
                params.put("posterSessionName", sessionName);
                sectionType = 2;
                params.orderBy(sortOrder);
                temp = posterLoader.filter(headerHelper.query(params), constraint);
                break;
            case 9:
                // Option 9 takes its rows from getCurrentPosters rather than query and sets no
                // section type.
                temp = posterLoader.filter(headerHelper.getCurrentPosters(params), constraint);
                if ("Number".equals(sortMethod)) {
                    Collections.sort(temp, new BoothIndexComparator());
                }
                break;
            case 10:
                // Option 10 orders poster numbers as text, so "10" comes before "9".
                sortOrder = "posterNumber COLLATE NOCASE";
                params.orderBy(sortOrder);
                temp = posterLoader.filter(headerHelper.query(params), constraint);
                break;
            case 11:
                params.put("posterDate", posterDate);
                sectionType = 5;
                if ("Number".equals(sortMethod)) {
                    temp = posterLoader.filter(headerHelper.query(params), constraint);
                    Collections.sort(temp, new BoothIndexComparator());
                } else {
                    // Option 11 shows one day with date and time headers, ordered by start time,
                    // then title.
                    sortOrder = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
                    params.orderBy(sortOrder);
                    temp = posterLoader.filter(headerHelper.query(params), constraint);
                }
                break;
            case 12:
                sectionType = 7;
                // Options 12 and 13 skip posters with no room and group by room; 13 also drops
                // blank numbers and sorts with PosterRoomNumberComparator.
                params.exclude("room", "");
                params.exclude("room", null);
                sortOrder = "room, posterTitleSorting COLLATE NOCASE";
                params.orderBy(sortOrder);
                temp = posterLoader.filter(headerHelper.query(params), constraint);
                break;
            case 13:
                sectionType = 7;
                params.exclude("room", "");
                params.exclude("room", null);
                params.exclude("posterNumber", "");
                params.exclude("posterNumber", "&nbsp;");
                temp = posterLoader.filter(headerHelper.query(params), constraint);
                Collections.sort(temp, new PosterRoomNumberComparator());
                break;
            case 14:
                sectionType = 8;
                // Option 14 orders by start time, which is the order setupDateFilter needs to find
                // the first and last day.
                params.orderBy("posterStartTimeUNIX, posterNumber COLLATE NOCASE");
                temp = posterLoader.filter(headerHelper.query(params), constraint);

                if (temp != null) {
                    final List<PosterData> items = temp;
                    // Update Filter Button Dynamically
                    runOnUiThread(() -> setupDateFilter(items));

                    ArrayList<PosterData> filteredItems = new ArrayList<>();
                    // If a day button has been chosen, show only the
                    // posters on that day
                    if (StringUtils.isNotEmpty(selectedDayFilter) && !selectedDayFilter.equalsIgnoreCase("All")) {
                        // Keep only the ones that start on the selected day
                        for (PosterData info : temp) {
                            // The date is formatted in a US locale and the device time zone, and a
                            // poster is kept only when this text equals the button tag exactly.
                            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);
                            Date sessionDate = new Date(Long.parseLong(info.getStartTimeUNIX()) * 1000);
                            String dateString = sdf.format(sessionDate);
                            // Only add if it's on the same day
                            if (dateString.equals(selectedDayFilter)) {
                                filteredItems.add(info);
                            }
                        }
                        temp = filteredItems;
                    }
                }
                break;
            default:
                params.orderBy(sortOrder);
                temp = posterLoader.filter(headerHelper.query(params), constraint);
        }

        //filter out build codes
        final ConfigInfo configInfo = getConfigInfo();
        final AccountDetails accountDetails = EventScribeApplication.getAccountDetails();
        // Counted before the build-code pass so the log can report how many posters were removed.
        int totalPresentations = temp.size();
        List<PosterData> filteredPosters = new ArrayList<>();

        // privateCodes are the account's codes and acceptableCodes the configured private codes.
        List<String> privateCodes = Arrays.asList(accountDetails.getPrivateBuildCodes());
        List<String> acceptableCodes = Arrays.asList(configInfo.getPrivateBuildCode());

        for (PosterData data : temp) {
            // A poster with no build code is always kept.
            if (data.getBuildCodeFilter() == null) {
                filteredPosters.add(data);
                continue;
            }

            // A poster is dropped only when its code is one of the configured private codes and
            // containsAny finds no access; userHasAccess depends only on the two lists, so it is
            // the same for every poster.
            boolean isPrivateEvent = acceptableCodes.contains(data.getBuildCodeFilter());
            boolean userHasAccess = StringUtils.containsAny(privateCodes, acceptableCodes);

            if (isPrivateEvent && !userHasAccess) {
                Log.d("Filter Out Private", "Caught " + data.getPosterTitle());
            } else {
                filteredPosters.add(data);
            }
        }

        Log.d("Filter out Private", String.format("Filtered out %d presentations", totalPresentations - filteredPosters.size()));
        // Stored here as well as in displayItems.
        posters = filteredPosters;
        return filteredPosters;
    }

    @Override
    public boolean hasBookmarkFilter() {
        return true;
    }

    @Override
    public boolean hasSearchBox() {
        return true;
    }

    @Override
    protected List<IndexEntry> getIndexItems() {
        List<IndexEntry> items = new ArrayList<>();
        if (sectionType == 2) {
            String prevName = "";
            for (int i = 0; i < posters.size(); i++) {
                PosterData data = posters.get(i);
                String title = sectionType == 2
                    ? data.getPosterTitleSorting().substring(0, 1).toUpperCase()
                    : data.getPosterNumber();

                if (!prevName.equalsIgnoreCase(title)) {
                    items.add(new IndexEntry(title, i));
                    prevName = title;
                }
            }
        }

        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        labelProvider = new LabelProvider(getConfigInfo().getLabels());

        // The extras are read before super.onCreate, so the fields are set for anything the base
        // class runs while the activity is created.
        final Bundle bundle = getIntent().getBundleExtra("bundleExtra");
        if (bundle != null && !bundle.isEmpty()) {
            posterDate = bundle.getString("posterDate");
            topic = bundle.getString("topic");
            sessionName = bundle.getString("posterSession");
            trackName = bundle.getString("posterTrack");
            // A missing "searchOption" gives option 0.
            searchOption = bundle.getInt("searchOption", DEFAULT_SEARCH_OPTION);
            String filter = bundle.getString("buildCodeFilter");
            if (StringUtils.isNotEmpty(filter)) {
                buildCodeFilters = filter.split("@@@");
            }
        }

        super.onCreate(savedInstanceState);

        LinearLayoutManager layout = new LinearLayoutManager(PosterSearchActivity.this
                                                             , RecyclerView.VERTICAL
                                                             , false);
        // A vertical list that is not reversed.
        setLayoutManager(layout);

        PosterSettings posterSettings = getConfigInfo().getEventJson().getPosterSettings();
        rootView.setBackground(new ColorDrawable(posterSettings.getBackgroundColor()));
        headerBgColor = posterSettings.getHeaderBackgroundColor();
        headerTextColor = posterSettings.getHeaderTextColor();
        rowBgColor = posterSettings.getCellTextColor();
        accentColor = posterSettings.getAudioLabelColor();
        setFilterTextColor(posterSettings.getForegroundColor());
        setSideIndexColors(posterSettings.getIndexForegroundColor(), posterSettings.getIndexBackgroundColor());

        // Header height comes from recycler_header_height; sections start empty until displayItems
        // sets them.
        sectionAdapter = new RecyclerHeaderDecoration(
                getResources().getDimensionPixelSize(R.dimen.recycler_header_height),
                true,
                headerBgColor,
                headerTextColor
        );
        sectionAdapter.setSections(Collections.emptyList());
        getRecyclerView().addItemDecoration(sectionAdapter);

        // The DAO is created after super.onCreate and must exist before filterItems runs.
        headerHelper = new PosterDao(this);

        StringUtils.isTrue(getConfigInfo().getShowPosterPresenters());

        // The footer stays hidden until setupDateFilter finds at least one start date.
        filterFooter.setVisibility(View.GONE);
    }

    /**
     * Priority 1 lets this run before subscribers of lower priority, and a type 2 message is
     * cancelled so they don't get it; the list is then refiltered on the UI thread.
     */
    @Subscribe(priority = 1)
    public void onEvent(EventMessage message) {
        if (message.getType() == 2) {
            EventBus.getDefault().cancelEventDelivery(message);
            runOnUiThread(() -> applyFilter(filterQuery));
        }
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain default_search_layout, filter_footer, footer_filter_group and
        // search_holder, which the binding and setupDateFilter look up.
        return R.layout.top_filter_recycler_search;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes posters, which displayItems set to the displayed list.
        Navigator.openPosterDisplay(PosterSearchActivity.this, posters.get(position));
    }

    @Override
    public void displayItems(List<PosterData> items) {
        // posters is replaced first so clicks and the side index follow the new list.
        posters = items;

        // Sections are turned off when there is no header or the first and last header text are
        // equal. sectionType is changed to -1 and the decoration's headers are cleared.
        if (sectionType != -1) {
            // The side index is turned on only for title (2) and number group (6) sections.
            if (sectionType == 2 || sectionType == 6) {
                setSideIndexEnabled(true);
            }

            SectionIndexer.HeaderTextProvider<PosterData> textProvider;
            // sectionType selects how header text is taken from a poster; 2 and any unlisted value
            // use the title initial.
            switch (sectionType) {
                case 1: textProvider = PosterTimeRangeKey.INSTANCE; break;
                case 3: textProvider = PosterTrackKey.INSTANCE; break;
                case 4: textProvider = PosterPresenterNameKey.INSTANCE; break;
                case 5: textProvider = PosterDateTimeKey.INSTANCE; break;
                case 6: textProvider = PosterNumberGroupFunction.INSTANCE; break;
                case 7: textProvider = PosterRoomKey.INSTANCE; break;
                case 8: textProvider = PosterDateLabelFunction.INSTANCE; break;
                default: textProvider = PosterTitleInitialKey.INSTANCE;
            }

            SectionIndexer<PosterData> sectionIndexer = new SectionIndexer<>(items, textProvider);
            List<RecyclerHeaderDecoration.HeaderItem> indices = sectionIndexer.getSections();
            if (indices.size() == 0 || indices.get(0).getHeaderText().equals(indices.get(indices.size() - 1).getHeaderText())) {
                sectionType = -1;
            } else {
                sectionAdapter.setSections(sectionIndexer.getSections());
            }
        }
        if (sectionType == -1) {
            // Clears headers for lists without sections and for lists the check above turned off.
            sectionAdapter.setSections(Collections.emptyList());
        }

        // A new adapter and binder set is built for every display, including the bookmark chain:
        // the factory gets the DAO, the account and a sync helper, and the icon binder wraps the
        // bookmark adapter.
        ImageLoader imageLoader = imageCache;
        int bg = rowBgColor;
        PosterTitleBinder titleBinder = new PosterTitleBinder(bg);
        PosterNumberBinder numberBinder = new PosterNumberBinder(bg);
        PosterAudioBinder audioBinder = new PosterAudioBinder();
        Conference conference = getConference();
        SyncManager manager = new SyncManager(this, conference);
        PosterSyncHelper syncHelper = new PosterSyncHelper(getApplicationContext(), EventScribeApplication.getAccountDetails(), manager);
        PosterBookmarkItemFactory bookmarkItemFactory = new PosterBookmarkItemFactory(headerHelper, EventScribeApplication.getAccountDetails(), syncHelper);
        BookmarkAdapter<PosterData> bookmarkAdapter = new BookmarkAdapter<>(bookmarkItemFactory, imageCache, imageOptions, this);
        PosterBookmarkIconBinder iconBinder = new PosterBookmarkIconBinder(imageLoader, bookmarkAdapter);

        ViewBinder<PosterData, ?> thumbnailBinder;
        // Thumbnails are bound only when poster images are enabled in the config; otherwise an
        // empty binder fills the slot.
        if (StringUtils.isTrue(getConfigInfo().getShowPosterImages())) {
            String size = getResources().getString(R.string.thumbnail_poster_size);
            thumbnailBinder = new PosterThumbnailBinder(size, imageCache, imageOptions);
        } else {
            thumbnailBinder = new EmptyViewBinder<>();
        }

        RecyclerAdapterBuilder<PosterData> builder = new RecyclerAdapterBuilder<>();
        builder.setItems(items);
        builder.setTitleBinder(titleBinder);
        builder.setNumberBinder(numberBinder);
        builder.setAudioBinder(audioBinder);
        builder.setImageBinder(thumbnailBinder);
        builder.setBookmarkBinder(iconBinder);
        builder.setOnItemClickListener(this);
        builder.setLayout(R.layout.poster_recycler_row);

        posterAdapter = builder.build(this);
        getRecyclerView().setAdapter(posterAdapter);

        // Shown on every display while the account says posters have not finished downloading.
        if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
            Toast.makeText(PosterSearchActivity.this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
        }
    }
}
