/*
 * Shows a one-level list menu whose contents and behaviour depend on the integer "menuId" intent
 * extra. onCreate reads the labels, the settings and the filter extras and sets menuId and
 * contentType before calling super.onCreate. initViews picks the header title and row layout for
 * that menu. loadItems fills the shared items list, from config labels for the static menus or
 * from presentation, poster and booth queries for the browse lists, and then narrows it by the
 * typed text. showResults wraps the list in an adapter, and onItemClick maps the tapped string
 * back to a screen by comparing it with the same labels or values that loadItems used, so the two
 * methods must stay in step.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.velnevio.mydefaultpname.adapters.AlphabetGroupAdapter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.config.BoostSettings;
import com.velnevio.mydefaultpname.database.DataManagerFactory;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.banners.theme.MenuHandler;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.nagc2018.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Menu ids used in this class are 1, 2, 4, 5, 6, 9, 10, 11, 12, 14, 18, 20, 21, 22 and 23. Each id
 * is read in onCreate, initViews, loadItems, showBanner, usesMultiFieldAdapter, showResults and
 * onItemClick, so adding a menu means touching each of those switches or checks.
 */
public class MenuActivity extends BaseListActivity {

    /**
     * Multi field indicator. Multi field presentations can have several tracks
     * separated by commas.
     */
    public boolean multiField = false;

    /**
     * Attendees activity label.
     */
    public String attendeesLabel = null;

    /**
     * Adapter to use for list. Adapter set in showResults.
     */
    private ListAdapter adapter = null;

    /**
     * Stores the menu ID for this activity.
     */
    private int menuId = 0;

    /**
     * Prompt strings read from LabelProvider in onCreate by fixed index. loadItems adds them as
     * rows and onItemClick compares the tapped text against them, so a prompt that changes between
     * those two calls would stop matching.
     */
    private String speakerBiosLabel = null;
    private String appUsersLabel = null;
    private String happeningNowLabel = null;
    private String posterPresentersLabel = null;
    private String presentationsWithNotesLabel = null;
    private String notesLabel = null;
    private String exhibitorsLabel = null;
    private String sponsorsLabel = null;
    private String exhibitorMapLabel = null;
    /**
     * Both settings objects are taken from the event JSON in onCreate. presentationSettings drives
     * the super-session, tabbed browse-by-day and super-session-label logic, and boostSettings
     * supplies the roles for the team member row.
     */
    PresentationSettings presentationSettings;
    BoostSettings boostSettings;

    /**
     * Shared result list. loadItems clears it on every call, and the loaders append to it. When no
     * filter text is given, this same object is returned, so the adapter holds a reference to it.
     */
    private List<String> items = new ArrayList<>();

    /**
     * Poster session titles to display.
     */
    private ArrayList<String> posterSessionNames = null;

    /**
     * Object that contains all of the prompts.
     */
    private LabelProvider labels = null;

    /**
     * Prompt used in the 'session by topic' poster pathway
     */
    private String topicsLabel = null;

    /**
     * Set in onCreate to "People", "Presentations", "Posters" or left null for other menu ids, and
     * passed to BannerBuilder.build in initViews.
     */
    private String contentType = null;

    /**
     * Both data objects are created in onCreate before super.onCreate, so they exist before any
     * list loading that depends on them.
     */
    private PresentationManager presentationManager = null;
    private PosterDao posterManager = null;

    /** The layout for this row of the list. */
    private int rowLayout = R.layout.menu_list_row;

    /** the scheduleCodeAppFilter string */
    private String scheduleCodeAppFilter = null;

    /** the scheduleCode2Filter string */
    private String scheduleCode2Filter = null;

    /** the scheduleCode3Filter string */
    private String scheduleCode3Filter = null;

    /**
     * Like the schedule code filters, these come from intent extras and are forwarded unchanged to
     * the next search screen when they are non-empty.
     */
    private String sortFilter = null;
    private String forceStrictSession = null;

    /**
     * May hold several build codes joined by "@@@". applyBuildCodeFilter splits them for poster
     * queries, and openSearch passes the raw string on.
     */
    private String buildCodeFilter = null;

    /**
     * Builds the bundle for the poster search screen: the search option number, the raw build code
     * filter, and one field/value pair. For example, a tapped track "Oncology" gives searchOption
     * 3 with posterTrack "Oncology". The All Posters path passes null for both name and value.
     */
    private void openSearch(int searchOption, String fieldName, String fieldValue) {
        Bundle b = new Bundle();
        b.putInt("searchOption", searchOption);
        b.putString("buildCodeFilter", buildCodeFilter);
        b.putString(fieldName, fieldValue);
        Navigator.openPosterSearchWithBundle(this, b);
    }

    /**
     * Sets the header title and row layout for the current menu and shows the
     * banner where needed.
     */
    @Override
    protected void initViews() {
        // Each call creates a new header menu and stores it as navMenuHandler. The title and row
        // layout below depend on menuId, so menuId must already be set from the intent.
        MenuHandler menuHandler = navMenuHandler = MenuFactory.create(16, getConference());
        // Stays empty for menu ids without a title case, such as 21, 22 and 23, so those headers
        // show a blank title.
        String title = "";

        // Besides the title, some cases swap rowLayout. showResults later passes rowLayout to
        // whichever adapter it builds, so the layout must be chosen here before results arrive.
        switch (menuId) {
            case 1:
                title = this.labels.getLabel(0); // people
                break;
            case 2:
                title = getConfigInfo().getLabelEducationSection();
                break;
            case 4:
                title = getConfigInfo().getLabelPresentationSection();
                break;
            case 5:
                title = this.labels.getLabel(10);
                break;
            case 6:
                title = exhibitorsLabel;
                break;
            case 7:
                title = sponsorsLabel;
                break;
            case 8:
                title = exhibitorMapLabel;
                break;
            case 9:
                title = getConfigInfo().getLabelSearchByTrack();
                // Track, poster track, topic and custom lists use the poster_track_row layout.
                // showResults then hands that layout to AlphabetGroupAdapter.
                rowLayout = R.layout.poster_track_row;
                break;
            case 10:
                title = getConfigInfo().getLabelSearchByCourse();
                break;
            case 12:
                title = getConfigInfo().getLabelBrowseByPosterDay();
                break;
            case 11:
                title = getConfigInfo().getLabelPosterTrack();
                rowLayout = R.layout.poster_track_row;
                break;
            case 14:
                title = getConfigInfo().getLabelSocial();
                break;
            case 18:
                title = getConfigInfo().getLabelBrowseByPosterSession();
                break;
            case 20:
                title = topicsLabel;
                rowLayout = R.layout.poster_track_row;
                break;
            case 23:
                // The author list (menu 23) uses the presenter row layout and gets no header
                // title.
                rowLayout = R.layout.recycler_presenter_row;
                break;
            case 22:
                rowLayout = R.layout.poster_track_row;
                break;
        }
        ((BaseMenu)menuHandler).setTitle(title);

        // showBanner covers 22, 9 and 10, and this check adds 1, 4 and 2, so a banner is built for
        // menus 1, 2, 4, 9, 10 and 22. For example, menu 5 (Expo Hall) gets no banner.
        if (showBanner() || menuId == 1 || menuId == 9 || menuId == 4
                || menuId == 2) {
            // contentType was set in onCreate from the same menuId, so the banner content matches
            // the section, for example "People" for menu 1.
            setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker()).build(contentType));
        }
    }

    /**
     * Loads the items of the current menu and filters them by the given text.
     */
    @Override
    public List loadItems(CharSequence s) {
        // Clearing first makes each call a full rebuild. Without it, repeated loads, such as after
        // each keystroke, would append duplicates.
        items.clear();
        try {
            switch (menuId) {
                case 1:
                    // Each People row is added only when its feature is enabled in config. The
                    // order of these checks is the order the rows appear in.
                    if (getConfigInfo().showSpeakerBios() && 
                            (getConfigInfo().hasPresentations())) {
                        items.add(speakerBiosLabel);
                    }
                    if (getConfigInfo().showPosterPresenters() && getConfigInfo().hasPosters()) {
                        items.add(posterPresentersLabel);
                    }
                    // App users need both the config flag and an access level from the signed-in
                    // account that is listed in the config's allowed levels.
                    if (getConfigInfo().hasAppUsers() &&
                            EventScribeApplication.getAccountDetails().hasAppUserAccess(getConfigInfo().getAppUserAccessLevels())) {
                        items.add(appUsersLabel);
                    }
                    if (getConfigInfo().hasAttendees()) {
                        items.add(attendeesLabel);
                    }
                    if (StringUtils.isNotEmpty(getConfigInfo().getWhosWhoMode())) {
                        items.add(getConfigInfo().getWhosWhoLabel());
                    }
                    // The team member row is gated only by the account having one of the
                    // configured boost team member roles.
                    if (EventScribeApplication.getAccountDetails().hasTeamMemberAccess(boostSettings.getBoostTeamMemberRoles())) {
                        items.add(getConfigInfo().getTeamMemberBrowseByLabel());
                    }
                    break;

                // Happening Now is optional, while the presentation section and My Plan rows are
                // always added for the Education menu.
                case 2:
                    if (getConfigInfo().showHappeningNow()) {
                        items.add(this.happeningNowLabel);
                    }
                    items.add(getConfigInfo().getLabelPresentationSection());
                    items.add(getConfigInfo().getLabelMyPlan());
                    break;

                // Rows are added in display order. The super-session, day, course, track, number,
                // thumbnail and notes rows each depend on a config or settings flag, while titles,
                // speakers and presentations with notes are always present.
                case 4:

                    if (this.presentationSettings.isSuperSessionsEnabled()) {
                        items.add(presentationSettings.getBrowseBySuperSessionLabel());
                    }
                    if (getConfigInfo().hasSearchByDate()) {
                        items.add(getConfigInfo().getLabelSearchByDay());
                    }
                    if (getConfigInfo().showCourses()) {
                        items.add(getConfigInfo().getLabelSearchByCourse());
                    }
                    if (getConfigInfo().showTracks()) {
                        items.add(getConfigInfo().getLabelSearchByTrack());
                    }
                    items.add(getConfigInfo().getLabelPresentationTitles());
                    if (getConfigInfo().showBrowseByPresentationNumber()) {
                        items.add(getConfigInfo().getLabelBrowseByPresentationNumber());
                    }
                    items.add(getConfigInfo().getLabelSearchBySpeaker());
                    if (getConfigInfo().showThumbsPage()) {
                        // onItemClick matches this literal text, so the two strings must stay
                        // identical.
                        items.add("Presentation Thumbnails"); 
                    }
                    
                    // Added unconditionally. onCreate falls back to a string resource when label
                    // 21 is empty, so this row has text whenever that resource does.
                    items.add(this.presentationsWithNotesLabel);
                    if (StringUtils.isNotEmpty(this.notesLabel)) {
                        items.add(this.notesLabel);
                    }
                    break;

                case 5:

                    // The three expo labels are always listed. The floorplan row appears only when
                    // a phone expo map link is configured and the showExhibitorMap resource flag
                    // is false.
                    items.add(exhibitorsLabel);
                    items.add(sponsorsLabel);
                    items.add(exhibitorMapLabel);
                    if (StringUtils.isNotEmpty(getConfigInfo().getPhoneExpoMap()) &&
                            !getResources().getBoolean(R.bool.showExhibitorMap)) {
                        items.add("Exhibit Floorplan");
                    }
                    break;

                case 6:
                    loadBooths();
                    break;

                // Tracks are deduplicated in loadTracks and then sorted ignoring case, so "alpha"
                // and "Beta" sort as alpha, Beta rather than by character code.
                case 9:
                    loadTracks();
                    Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
                    break;

                // Courses keep the order returned by the presentation manager, since no sort is
                // applied here.
                case 10:
                    loadCourses();
                    break;

                case 11:
                    // Load the distinct poster tracks
                    QueryParams params = createPosterQuery("posterTrack");
                    // Applies the optional build code restriction to the distinct poster track
                    // query built just above.
                    applyBuildCodeFilter(params);
                    for (PosterData o : posterManager.query(params)) {
                        items.add(o.getPosterTrack());
                    }
                    break;

                case 12:
                    loadPosterDates();
                    break;

                // Also fills posterSessionNames, which onItemClick reads by position for this
                // menu.
                case 18:
                    loadPosterSessions();
                    break;

                case 20:
                    loadPosterTopics();
                    break;
                // Each social row is added only when its label, and for LinkedIn and Instagram
                // also its URL, is non-empty. The photo row is shown unless the camera is
                // suppressed.
                case 14:
                    if (!StringUtils.isEmpty(getConfigInfo().getLabelTwitter())) {
                        items.add(getConfigInfo().getLabelTwitter());
                    }
                    if (StringUtils.isNotEmpty(getConfigInfo().getLinkedInURL()) && StringUtils.isNotEmpty(labels.getLabel(14))) {
                        items.add(labels.getLabel(14));
                    }
                    if (!StringUtils.isEmpty(getConfigInfo().getLabelFacebook())) {
                        items.add(getConfigInfo().getLabelFacebook());
                    }
                    if (!getConfigInfo().suppressCamera()) {
                        // Uses the configured photo label when present, or else the photos string
                        // resource. onItemClick accepts either text for the same reason.
                        String prompt = (StringUtils.isNotEmpty(getConfigInfo().getLabelPhoto())) ? getConfigInfo().getLabelPhoto() : getString(R.string.photos);
                        items.add(prompt);
                    }
                    if (StringUtils.isNotEmpty(getConfigInfo().getInstagramURL()) && StringUtils.isNotEmpty(labels.getLabel(20))) {
                        items.add(labels.getLabel(20));
                    }
                    break;
                // Loads the same poster dates as menu 12, but a tap here opens the poster search
                // with option 11 instead of 7.
                case 21:
                    loadPosterDates();
                    break;
                case 22:
                    // The field value loader filters by the text itself, and the generic filter
                    // below then runs again on an already filtered list, which leaves the result
                    // the same.
                    loadFieldValues((String) s);
                    break;
                case 23:
                    loadAuthors();
            }
        } catch (SQLException e) {
            showDatabaseError();
        }

        // Filtering is a case-insensitive substring match. For example, typing "map" keeps
        // "Exhibitor Map" and drops "Sponsors". An empty or null text returns the full list.
        if (StringUtils.isNotEmpty(s)) {
            List<String> filteredList = items;
            String searchString = s.toString();

            List<String> filteredItems = new ArrayList<>();
            for (String item : filteredList) {
                if (item.toLowerCase().contains(searchString.toLowerCase())) {
                    filteredItems.add(item);
                }
            }
            return filteredItems;
        }
        return items;
    }

    /**
     * Function to determine whether banner should be shown.
     */
    @Override
    public boolean showBanner() {
        // The same ids also get a banner through the wider check in initViews.
        return (menuId == 22 || menuId == 9 || menuId == 10);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the managers exist before any list load that uses them.
        this.presentationManager = new PresentationManager(getApplicationContext(), getConference());
        this.posterManager = new PosterDao(getApplicationContext());

        // Load prompts from config file.
        this.labels = new LabelProvider(getConfigInfo().getLabels());
        // Both settings objects come from the event JSON and must be set before loadItems and
        // onItemClick read them for menus 1 and 4.
        this.presentationSettings = getConfigInfo().getEventJson().getPresentationSettings();
        this.boostSettings = getConfigInfo().getEventJson().getBoostSettings();
        speakerBiosLabel = labels.getLabel(3);
        attendeesLabel = labels.getLabel(16);
        appUsersLabel = labels.getLabel(5);
        posterPresentersLabel = labels.getLabel(4);
        // Falls back to the string resource when label 21 is empty, so the
        // presentations-with-notes row and its click check have text to compare.
        presentationsWithNotesLabel = StringUtils.defaultIfEmpty(labels.getLabel(21),
                getString(R.string.presentations_with_notes));
        notesLabel = labels.getLabel(23);
        exhibitorsLabel = this.labels.getLabel(7);
        sponsorsLabel = this.labels.getLabel(8);
        exhibitorMapLabel = this.labels.getLabel(9);
        this.labels.getLabel(33);
        this.topicsLabel = this.labels.getLabel(34);
        this.labels.getLabel(35);
        // Defaults to "Happening Now" when label 36 is empty. The same field is used for both the
        // row text and the click match.
        this.happeningNowLabel = StringUtils.defaultIfEmpty(this.labels.getLabel(36), "Happening Now");

        // When true, track and custom field values hold comma-separated lists that loadTracks
        // splits and the presentation manager is told about.
        multiField = getIntent().getBooleanExtra("isMultiField", false);

        // Each schedule code extra may list several codes joined by "@@@". loadCourses, loadTracks
        // and loadAuthors split them into allowed-value lists, and null or empty means no
        // restriction.
        this.scheduleCodeAppFilter = getIntent().getStringExtra("scheduleCodeApp");
        this.scheduleCode2Filter = getIntent().getStringExtra("scheduleCode2");
        this.scheduleCode3Filter = getIntent().getStringExtra("scheduleCode3");
        this.sortFilter = getIntent().getStringExtra("sortFilter");
        this.forceStrictSession = getIntent().getStringExtra("FORCESTRICTSESSION");

        this.buildCodeFilter = getIntent().getStringExtra("buildCodeFilter");

        // Missing extras give menu 0, which matches no case anywhere, so the list is empty,
        // contentType stays null and taps do nothing unless the text is "QR Scan Presentation".
        final int intExtra = getIntent().getIntExtra("menuId", 0);
        this.menuId = intExtra;
        // Cases fall through on purpose: 2, 4, 9, 10, 22 and 23 share "Presentations", and 11, 12,
        // 18, 20 and 21 share "Posters". Ids 5, 6 and 14 leave contentType null.
        switch (intExtra) {
            // People
            case 1:
                this.contentType = "People";
                break;
            case 2:
                // Education
            case 4:
                // Presentation
            case 9:
                // Search By Track
            case 10:
                // Search By Course
            case 22:
            case 23:
                // Custom
                this.contentType = "Presentations";
                break;
            case 11:
                // Poster Track
            case 12:
                // Search By Poster Day
            case 18:
                // Posters
            case 20:
                // By Topic
            case 21:
                // Search By Date
                this.contentType = "Posters";
        }

        // Called only after menuId, the labels, the managers and the filters are set, because
        // initViews, loadItems and the banner logic read them.
        super.onCreate(savedInstanceState);

        // Warn when the exhibitor list is opened before the exhibitors are downloaded.
        if (this.menuId == 6 && !EventScribeApplication.getAccountDetails().isExhibitorsDownloaded()) {
            Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * On item select function that directs to appropriate activity based on the
     * menu and the prompts.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The tapped text comes from the adapter, so it is the same string that loadItems
        // produced.
        final String item = (String) adapter.getItem(position);
        Intent in;
        HashMap<String, String> hm;
        // Rows are identified by their text, so each branch compares the item with the label
        // loadItems used for it. If two labels in one menu had the same text, the first matching
        // check would win.
        switch (menuId) {
            case 1: // People
                // Feature flags are checked again here, so a row whose flag changed since loading
                // does nothing when tapped.
                if (speakerBiosLabel.equals(item) && getConfigInfo().showSpeakerBios()) {
                    Navigator.openSpeakerBrowse(this);
                    return;
                }
                if (posterPresentersLabel.equals(item) && getConfigInfo().showPosterPresenters()) {
                    Navigator.openPosterSpeakers(this);
                    return;
                }
                if (attendeesLabel.equals(item) && getConfigInfo().hasAttendees()) {
                    Navigator.openAttendeeSearch(this);
                    return;
                }
                if (appUsersLabel.equals(item) && getConfigInfo().hasAppUsers()) {
                    Navigator.openAppUserSearch(this);
                    return;
                }
                if (item.equals(getConfigInfo().getWhosWhoLabel()) && getConfigInfo().hasWhosWho()) {
                    Navigator.openWhoSearch(this);
                    return;
                }
                
                // No access check is repeated here. The row only exists when loadItems found the
                // team member role.
                if (item.equals(getConfigInfo().getTeamMemberBrowseByLabel())) {
                    Navigator.openTeamMemberSearch(this);
                }
                break;

            case 2: // Education
                if (getConfigInfo().getLabelPresentationSection().equals(item)) {
                    // Reopens a menu with id 4, the presentation menu in this class's switches,
                    // with no extra map.
                    Navigator.openMenuWithMap(this, 4, null);
                    return;
                }
                if (getConfigInfo().getLabelMyPlan().equals(item)) {
                    Navigator.openMySchedule(this);
                    return;
                }
                
                if (happeningNowLabel.equals(item)) {
                    // Happening Now goes to the generic search screen with option 5, while titles,
                    // numbers and notes use options 0, 12, 6 and 2 below.
                    Navigator.openSearch(this, 5);
                }
                break;

            case 4: // Presentation
                if (getConfigInfo().getLabelSearchByDay().equals(item)) {
                    final Bundle b = new Bundle();
                    // An empty bundle is passed, and the session, tabbed browse and super-session
                    // flags decide which date screen opens.
                    Navigator.openSessionsByDate(this, b, getConfigInfo().showSessions(),
                            presentationSettings.isTabbedBrowseByDayEnabled(), presentationSettings.isSuperSessionsEnabled());
                    return;
                }

                if (getConfigInfo().getLabelPresentationTitles().equals(item)) {
                    Navigator.openSearch(this, 0);
                    break;
                }

                if (item.equals(getConfigInfo().getLabelSearchByCourse()) && getConfigInfo().showCourses()) {
                    Navigator.openMenuWithMap(this, 10, null);
                    return;
                }

                if (getConfigInfo().getLabelBrowseByPresentationNumber().equals(item)) {
                    Navigator.openSearch(this, 12);
                    return;
                }

                if (getConfigInfo().getLabelSearchBySpeaker().equals(item)) {
                    Navigator.openPresenterSearchWithOptionalMap(this, null);
                    break;
                }

                if (getConfigInfo().getLabelSearchByTrack().equals(item)) {
                    Navigator.openMenuWithMap(this, 9, null);
                    return;
                }

                if ("Presentation Thumbnails".equals(item)) {
                    in = new Intent(this, ThumbnailSearchActivity.class);
                    startActivity(in);
                    break;
                }

                if (presentationsWithNotesLabel.equals(item)) {
                    Navigator.openSearch(this, 6);
                    return;
                }

                if (notesLabel.equals(item)) {
                    Navigator.openSearch(this, 2);
                    return;
                }

                if ("QR Scan Presentation".equals(item)) {
                    Navigator.openSimpleScanner(this);
                    return;
                }
                
                // The super-session browse screen is started with an empty bundle stored under the
                // "bundle" extra.
                if (presentationSettings.getBrowseBySuperSessionLabel().equals(item)) {
                    Bundle b = new Bundle();
                    in = new Intent(this, SuperSessionBrowseByDateWithFilterActivity.class);
                    in.putExtra("bundle", b);
                    startActivity(in);
                }

                break;

            case 5: // Expo Hall
                // Exhibitors opens this menu again as id 6, while sponsors and map go straight to
                // the booth search with modes 2 and 1.
                if (exhibitorsLabel.equals(item)) {
                    Navigator.openMenuWithMap(this, 6, null);
                    return;
                }
                if (sponsorsLabel.equals(item)) {
                    Navigator.openBoothSearch(this, true, 2,
                            null);
                    break;
                }
                if (exhibitorMapLabel.equals(item)) {
                    Navigator.openBoothSearch(this, true, 1,
                            null);
                    break;
                }
                if ("Exhibit Floorplan".equals(item)) {
                    Navigator.openLinkOrPdf(this, getConfigInfo().getPhoneExpoMap());
                    return;
                }
                break;

            case 6: // Expo Hall (exhibitors list)
                // In the exhibitor list each row is a booth keyword, passed as the search term to
                // booth search mode 2.
                Navigator.openBoothSearch(this, true, 2, item);
                break;

            case 9: // Search by track list
                // Track search uses searchOption 7 with the track name, and copies each non-empty
                // filter extra so that the result screen is restricted the same way this list was.
                final Bundle b = new Bundle();
                b.putInt("searchOption", 7);
                b.putString("trackName", item);
                b.putBoolean("isMultiField", multiField);
                if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
                    b.putString("scheduleCode2", this.scheduleCode2Filter);
                }
                if (StringUtils.isNotEmpty(this.scheduleCodeAppFilter)) {
                    b.putString("scheduleCodeApp", this.scheduleCodeAppFilter);
                }
                if (StringUtils.isNotEmpty(this.scheduleCode3Filter)) {
                    b.putString("scheduleCode3", this.scheduleCode3Filter);
                }
                if (StringUtils.isNotEmpty(this.sortFilter)) {
                    b.putString("sortFilter", this.sortFilter);
                }
                if (StringUtils.isNotEmpty(this.forceStrictSession)) {
                    b.putString("FORCESTRICTSESSION", this.forceStrictSession);
                }
                Navigator.openPresentationSearch(this, b);

                return;

            case 10: // Search by Course list
                // Course results go through a string map and search option 11 and carry the same
                // non-empty filters as the track path.
                hm = new HashMap<String, String>();
                hm.put("courseName", item);
                if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
                    hm.put("scheduleCode2", this.scheduleCode2Filter);
                }
                if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
                    hm.put("scheduleCode3", this.scheduleCode3Filter);
                }
                if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
                    hm.put("scheduleCodeApp", this.scheduleCodeAppFilter);
                }
                if (StringUtils.isNotEmpty(this.sortFilter)) {
                    hm.put("sortFilter", this.sortFilter);
                }
                if (StringUtils.isNotEmpty(this.forceStrictSession)) {
                    hm.put("FORCESTRICTSESSION", this.forceStrictSession);
                }
                Navigator.openSearchWithParams(this, 11, hm);
                return;

            case 11: // Poster Track

                // Poster track, day, topic and date rows all reuse openSearch, differing only in
                // option number (3, 7, 10, 11) and field name.
                openSearch(3, "posterTrack", item);
                return;
            case 12: // Search By Poster Day
                openSearch(7, "posterDate", item);
                return;
            case 14: // Social Media
                if (getConfigInfo().getLabelFacebook().equals(item)) {
                    Navigator.openLinkOrPdf(this, getConfigInfo().getFacebookURL());
                    return;
                }
                if (getConfigInfo().getLabelTwitter().equals(item)) {
                    Navigator.openLinkOrPdf(this, getConfigInfo().getTwitterURL());
                    return;
                }
                // Matches either the configured photo label or the fallback string, mirroring the
                // choice made in loadItems.
                if (getConfigInfo().getLabelPhoto().equals(item) || getString(R.string.photos).equals(item)) {
                    Navigator.openPhotoSearch(this);
                    break;
                }
                if (this.labels.getLabel(20).equals(item)) {
                    Navigator.openLinkOrPdf(getApplicationContext(), getConfigInfo().getInstagramURL());
                    return;
                }
                if (this.labels.getLabel(14).equals(item)) {
                    Navigator.openLinkOrPdf(getApplicationContext(), getConfigInfo().getLinkedInURL());
                    return;
                }
                break;

            case 18: // Poster Session

                // Looks up by position rather than by row text. This lines up because
                // loadPosterSessions adds each name to items and posterSessionNames in the same
                // order, and search filtering is disabled for this screen.
                final String sessionName = this.posterSessionNames.get(position);
                
                // A session literally named "All Posters" opens the unfiltered poster search with
                // option 2 and no field.
                if (sessionName.equals("All Posters")) { // All Posters
                    openSearch(2, null, null);
                    return;
                }
                
                openSearch(8, "posterSession", sessionName);
                return;

            case 20: // Poster Topics

                openSearch(10, "topic", item);
                return;

            case 21: // Session Display Date

                openSearch(11, "posterDate", item);
                return;
                
            case 22: // Custom search page.

                // The field name comes from the same "field" extra that loadFieldValues used to
                // build the list, so the search queries the column the values came from.
                hm = new HashMap<>();
                hm.put("fieldName", getIntent().getStringExtra("field"));
                hm.put("fieldValue", item);
                if (StringUtils.isNotEmpty(scheduleCode2Filter)) {
                    hm.put("scheduleCode2", this.scheduleCode2Filter);
                }
                if (StringUtils.isNotEmpty(scheduleCode3Filter)) {
                    hm.put("scheduleCode3", this.scheduleCode3Filter);
                }
                if (StringUtils.isNotEmpty(scheduleCodeAppFilter)) {
                    hm.put("scheduleCodeApp", this.scheduleCodeAppFilter);
                }
                if (StringUtils.isNotEmpty(this.sortFilter)) {
                    hm.put("sortFilter", this.sortFilter);
                }
                if (StringUtils.isNotEmpty(this.forceStrictSession)) {
                    hm.put("FORCESTRICTSESSION", this.forceStrictSession);
                }
                Navigator.openSearchWithParams(this, 13, hm);
                break;
            // Menu ids without a case here, including 23, only react to the QR scan text.
            default:
                if ("QR Scan Presentation".equals(item)) {
                    Navigator.openSimpleScanner(this);
                    return;
                }
                break;
        }

    }

    /**
     * Resets the poster session names before the list is loaded again.
     */
    @Override
    public void onResume() {
        // A fresh list is needed before menu 18 loads, because loadPosterSessions appends to it.
        // It is null before the first onResume.
        this.posterSessionNames = new ArrayList<String>();
        super.onResume();
    }

    @Override
    protected boolean usesMultiFieldAdapter() {
        // This must list the same menu ids as the check in showResults.
        return (menuId == 22 || menuId == 9 || menuId == 11 || menuId == 10 || menuId == 23);
    }

    /**
     * Creates the list adapter for the loaded items.
     */
    @Override
    public void showResults(List list) {
        // Keep these ids equal to usesMultiFieldAdapter. They get the grouped alphabet adapter
        // with a side index, and all other menus get a plain ArrayAdapter bound to the
        // list_content text view in rowLayout.
        if (menuId == 22 || menuId == 9 || menuId == 11 || menuId == 10 || menuId == 23) {
            adapter = new AlphabetGroupAdapter(this, rowLayout, list);
            setSideIndexEnabled(true);
        } else {
            adapter = new ArrayAdapter(this, rowLayout, R.id.list_content,
                    list);
            setSideIndexEnabled(false);
        }
        // Hands the adapter to the base list. onItemClick later reads rows back from this same
        // adapter field.
        setResultsAdapter(adapter);
    }

    /**
     * Disable search option (inherited from parent)
     */
    @Override
    public boolean isSearchEnabled() {
        // Returning false hides the inherited search option for every menu in this class.
        return false;
    }

    /**
     * Disable filters (inherited from parent)
     */
    @Override
    public boolean isFilterEnabled() {
        // Returning false hides the inherited filters for every menu in this class.
        return false;
    }

    private void loadCourses() throws SQLException {
        List<String> scheduleCodeAppFilterList = Collections.emptyList();
        if (StringUtils.isNotEmpty(this.scheduleCodeAppFilter)) {
            scheduleCodeAppFilterList = Arrays.asList(this.scheduleCodeAppFilter.split("@@@"));
        }
        List<String> scheduleCode2FilterList = Collections.emptyList();
        if (StringUtils.isNotEmpty(this.scheduleCode2Filter)) {
            scheduleCode2FilterList = Arrays.asList(this.scheduleCode2Filter.split("@@@"));
        }
        List<String> scheduleCode3FilterList = Collections.emptyList();
        if (StringUtils.isNotEmpty(this.scheduleCode3Filter)) {
            scheduleCode3FilterList = Arrays.asList(this.scheduleCode3Filter.split("@@@"));
        }

        for (Presentation o : this.presentationManager.getPresentationsWithCourses()) {
            // If the presentation does not have a course, don't add it.
            if (!StringUtils.isNotEmpty(o.getCourseName())) {
                continue;
            }
            // The three filters are ANDed together, and a presentation must be in each non-empty
            // list to be kept.
            if (scheduleCode2FilterList.size() > 0 && !scheduleCode2FilterList.contains(o.getScheduleCode2())) {
                continue;
            }
            if (scheduleCode3FilterList.size() > 0 && !scheduleCode3FilterList.contains(o.getScheduleCode3())) {
                continue;
            }
            if (scheduleCodeAppFilterList.size() > 0 && !scheduleCodeAppFilterList.contains(o.getScheduleCodeApp())) {
                continue;
            }
            // List.contains keeps the first occurrence only, so each course appears once and in
            // first-seen order.
            if (!items.contains(o.getCourseName())) {
                items.add(o.getCourseName());
            }
        }
    }

    /**
     * Lists booth keywords for the signed-in account's event id. The result is added as is, with
     * no deduplication or sorting here.
     */
    private void loadBooths() throws SQLException {
        BoothDataManager mem = (BoothDataManager) DataManagerFactory.create(DataType.BOOTH, getConference());
        QueryParams params = new QueryParams();
        params.put("appEventID",
                EventScribeApplication.getAccountDetails().getAppEventID());
        for (String boothName : mem.getKeywords(params, null)) {
            items.add(boothName);
        }
    }

    /**
     * Distinct non-empty poster dates for this event, with an added ordering by poster start time
     * so days can follow the schedule.
     */
    private void loadPosterDates() throws SQLException {
        QueryParams params = createPosterQuery("posterDate");
        params.orderBy("posterStartTimeUNIX");
        applyBuildCodeFilter(params);
        for (PosterData o : posterManager.query(params)) {
            items.add(o.getPosterDate());
        }
    }

    /**
     * Each session name goes into both items and posterSessionNames in the same order, which
     * onItemClick relies on for position lookups.
     */
    private void loadPosterSessions() throws SQLException {
        QueryParams params = createPosterQuery("posterSessionName");
        applyBuildCodeFilter(params);
        for (PosterData o : posterManager.query(params)) {
            items.add(o.getPosterSessionName());
            posterSessionNames.add(o.getPosterSessionName());
        }
    }

    /**
     * Distinct non-empty poster topics for this event, restricted by build code when one is given.
     */
    private void loadPosterTopics() throws SQLException {
        QueryParams params = createPosterQuery("topic");
        applyBuildCodeFilter(params);
        for (PosterData pt : posterManager.query(params)) {
            // HTML apostrophe entities are turned into plain apostrophes for display. For example,
            // "Children&#39;s" becomes "Children's".
            items.add(pt.getTopic().replace("&#39;", "'"));
        }
    }

    /**
     * Reads the schedule codes straight from the intent and passes them, with the field name and
     * multiField flag, to the presentation manager, which returns the candidate values.
     */
    private void loadFieldValues(String filter) {
        String scheduleCodeApp = getIntent().getStringExtra("scheduleCodeApp");
        String scheduleCode2 = getIntent().getStringExtra("scheduleCode2");
        String scheduleCode3 = getIntent().getStringExtra("scheduleCode3");
        List<String> fieldVals = this.presentationManager.getFieldValues(getIntent().getStringExtra("field"), this.multiField, scheduleCodeApp, scheduleCode2, scheduleCode3);

        int l = fieldVals.size();
        String s = null;
        for (int i = 0; i < l; i++) {
            s = fieldVals.get(i);
            // Skip empty values and values made only of whitespace.
            if (StringUtils.isNotEmpty(s) && !s.trim().equals("")) {
                // With no filter every non-blank value is kept. Otherwise matching is a
                // case-insensitive substring test, the same as the generic filter in loadItems.
                if (TextUtils.isEmpty(filter)) {
                    items.add(s);
                } else {
                    if (s.toLowerCase().contains(filter.toLowerCase())) {
                        items.add(s);
                    }
                }
            }
        }

        // Sort alphabetically
        Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
    }

    /**
     * Same schedule code filtering as loadCourses, but collects each presentation's author display
     * string. Duplicates are dropped and no sort is applied.
     */
    private void loadAuthors() throws SQLException {
        List<String> scheduleCodeAppFilterList = Collections.emptyList();
        if (StringUtils.isNotEmpty(this.scheduleCodeAppFilter)) {
            scheduleCodeAppFilterList = Arrays.asList(this.scheduleCodeAppFilter.split("@@@"));
        }
        List<String> scheduleCode2FilterList = Collections.emptyList();
        if (StringUtils.isNotEmpty(this.scheduleCode2Filter)) {
            scheduleCode2FilterList = Arrays.asList(this.scheduleCode2Filter.split("@@@"));
        }
        List<String> scheduleCode3FilterList = Collections.emptyList();
        if (StringUtils.isNotEmpty(this.scheduleCode3Filter)) {
            scheduleCode3FilterList = Arrays.asList(this.scheduleCode3Filter.split("@@@"));
        }

        for (Presentation o : this.presentationManager.getPresentationsWithAuthors()) {
            // Filter by schedule codes.
            if (scheduleCode2FilterList.size() > 0 && !scheduleCode2FilterList
                    .contains(o.getScheduleCode2())) {
                continue;
            }
            if (scheduleCode3FilterList.size() > 0 && !scheduleCode3FilterList
                    .contains(o.getScheduleCode3())) {
                continue;
            }
            if (scheduleCodeAppFilterList.size() > 0 && !scheduleCodeAppFilterList
                    .contains(o.getScheduleCodeApp())) {
                continue;
            }
            if (!items.contains(o.getAuthorsDisplay())) {
                items.add(o.getAuthorsDisplay());
            }
        }
    }

    /**
     * Same schedule code filtering as loadCourses, applied to presentations with tracks. loadItems
     * sorts the result afterwards.
     */
    private void loadTracks() throws SQLException {

        List<String> scheduleCodeAppFilterList = Collections.emptyList();
        if (StringUtils.isNotEmpty(this.scheduleCodeAppFilter)) {
            scheduleCodeAppFilterList = Arrays.asList(this.scheduleCodeAppFilter.split("@@@"));
        }
        List<String> scheduleCode2FilterList = Collections.emptyList();
        if (StringUtils.isNotEmpty(this.scheduleCode2Filter)) {
            scheduleCode2FilterList = Arrays.asList(this.scheduleCode2Filter.split("@@@"));
        }
        List<String> scheduleCode3FilterList = Collections.emptyList();
        if (StringUtils.isNotEmpty(this.scheduleCode3Filter)) {
            scheduleCode3FilterList = Arrays.asList(this.scheduleCode3Filter.split("@@@"));
        }

        for (Presentation o : this.presentationManager.getPresentationsWithTracks()) {
            if (scheduleCode2FilterList.size() > 0 && !scheduleCode2FilterList
                    .contains(o.getScheduleCode2())) {
                continue;
            }
            if (scheduleCode3FilterList.size() > 0 && !scheduleCode3FilterList
                    .contains(o.getScheduleCode3())) {
                continue;
            }
            if (scheduleCodeAppFilterList.size() > 0 && !scheduleCodeAppFilterList
                    .contains(o.getScheduleCodeApp())) {
                continue;
            }
            // Without multiField the whole track string is one row. With it, "Cardiology, Surgery"
            // is split on commas and trimmed into "Cardiology" and "Surgery", each added once.
            if (!this.multiField) {
                if (!items.contains(o.getTrack())) {
                    items.add(o.getTrack());
                }
            } else {
                for (String t : o.getTrack().split(",")) {
                    t = t.trim();
                    if (!items.contains(t)) {
                        items.add(t);
                    }
                }
            }
        }
    }

    /**
     * Builds a query for the distinct, non-empty values of one poster column within the current
     * event, ordered by that column. Callers may add more ordering or the build code filter
     * afterwards.
     */
    private QueryParams createPosterQuery(String field) {
        QueryParams params = new QueryParams();
        params.put("appEventID",
                EventScribeApplication.getAccountDetails().getAppEventID());
        params.selectColumns(field);
        params.orderBy(field);
        params.exclude(field, "");
        params.distinct(true);
        return params;
    }

    private void applyBuildCodeFilter(QueryParams params) {
        if (StringUtils.isNotEmpty(buildCodeFilter)) {
            params.addIn("buildCodeFilter", Arrays.asList(buildCodeFilter.split("@@@")));
        }
    }
}
