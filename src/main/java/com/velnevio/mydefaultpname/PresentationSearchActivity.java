/*
 * Builds and shows a list of presentations for one browse mode. The mode, filters and sort choice
 * come from the intent's "bundle" extra. onCreate fills filterState, sortFilter, strictSessions
 * and browseMode before calling super.onCreate, and loadItems reads all of them. loadItems runs
 * the query and leaves sortMode set, and showResults turns that into either a sectioned adapter or
 * a plain list adapter over the presentations field. When the intent names a known session and the
 * config enables session profiles, onCreate also fills a session header with presenters, badges,
 * custom fields, abstract and a secondary menu. Tapping a row opens a presentation or a nested
 * search, and a footer date choice is sent back to the caller through setResult.
 */
package com.velnevio.mydefaultpname;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.adapters.PresentationAdapter;
import com.velnevio.mydefaultpname.adapters.PresentationSectionedAdapter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.badges.BadgeViewFactory;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.bookmarks.BookmarkCallbacks;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.SessionSettings;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter.FilterFooterBuilder;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.display.ImageDisplayOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.labels.LabelSource;
import com.velnevio.mydefaultpname.listeners.SwipeDetector;
import com.velnevio.mydefaultpname.menu.SecondaryMenu;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.popups.PopupMessage;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationAlphaNumComparator;
import com.velnevio.mydefaultpname.presentations.PresentationAlphaNumSortComparator;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.SessionStartComparator;
import com.velnevio.mydefaultpname.presentations.PresentationEndTimeComparator;
import com.velnevio.mydefaultpname.presentations.PresentationUtils;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.SessionNameComparator;
import com.velnevio.mydefaultpname.presentations.PresentationNumberComparator;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import com.velnevio.mydefaultpname.presentations.PresentationSearchParams;
import com.velnevio.mydefaultpname.presentations.SessionNumberComparator;
import com.velnevio.mydefaultpname.presentations.PresentationSessionOrderComparator;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.presenters.PresentersWithPdf;
import com.velnevio.mydefaultpname.schedules.ScheduleKey;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionDataDao;
import com.velnevio.mydefaultpname.sessions.TemplateFormatter;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.utils.BoothIndexComparator;
import com.velnevio.nagc2018.R;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Provides various methods of displaying Presentations to the user.  User can choose what to populate the
 * list, as well as the display for the list from this activity.*/
public class PresentationSearchActivity extends BaseListActivity {
    /**
     * Starting browseMode. Mode 0 is the only mode in which loadItems applies the browseByTitleBCF
     * track exclusion and initViews uses the presentation-titles label.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * The intent's "bundle" extra, kept so that showResults can later read "footerDatesExtra" and
     * the selected "DATE" index from it.
     */
    private Bundle extras;
    /**
     * Holds whichever adapter showResults built last. Both item-click paths read rows from it, so
     * it must be set before any click arrives.
     */
    ListAdapter adapter = null;
    private PresentationAdapter presentationListAdapter;
    private PresentationSectionedAdapter presentationGridAdapter;
    /**
     * Last list produced by loadItems. showResults ignores its own argument and hands this field
     * to the adapters.
     */
    PresentationList presentations = null;

	/**
	 * Reset to true at the start of every loadItems call, so no mode turns thumbnails off.
	 */
	boolean showThumbnails = true;
	int browseMode = DEFAULT_MODE;
    /**
     * Set by loadItems and read by showResults. -1 selects PresentationAdapter. Any other value is
     * passed to PresentationSectionedAdapter, and 2 also enables the side index.
     */
    int sortMode = 1;
    boolean showDates = true;
    boolean showTracks = true;
    boolean showBookmarks = true;

    /**
     * Created first thing in onCreate, because loadItems may run for mode 5 before super.onCreate.
     * It is shared by the queries, both adapters and the bookmark toggle.
     */
    private PresentationManager presentationRepository = null;
    private PresentationSearchParams filterState;
    /**
     * Stays empty unless the intent supplies a non-empty "sortFilter". Most modes compare it with
     * "SORTBYTITLE", "SORTBYDATE" or "SORTBYPRESNUM". In mode 17 it must hold an integer, since
     * Integer.parseInt throws on any other text, including this empty default.
     */
    private String sortFilter = "";
    /**
     * Read from config in onCreate and passed unchanged to every searchWithSessions call.
     */
    private Boolean strictSessions = false;
    /**
     * True only when the config enables the session profile page and the intent's sessionId
     * resolves to a stored session. It disables search and the footer and drives the session
     * header in onCreate.
     */
    private Boolean sessionProfileMode = false;

    /**
     * Both footer views are looked up after super.onCreate. showResults fills them only when
     * footer dates are present.
     */
    RelativeLayout filterFooter = null;
    RadioGroup footerFilterGroup = null;

    public PresentationSearchActivity() {
        new Handler(Looper.getMainLooper());
    }
	
	/**
	 * Runs the search for the current browseMode and sets sortMode as a side effect; showResults
	 * reads sortMode to choose the adapter. -1 gives the plain list adapter, any other value the
	 * grid adapter, and 2 also calls setList(true). Returns null only after a SQLException, once
	 * the database error has been shown.
	 */
	@Override
	public List loadItems(CharSequence searchTerm) {
		// Only SQLException is caught. Any other runtime exception from the queries or sorts
		// propagates to the caller.
		try {
            showThumbnails = true;
            // Default SQL ordering, which expands to "presentationTimeStartUNIX,
            // PresentationTitleSorting COLLATE NOCASE". The collation follows only the last
            // column, so only titles compare case-insensitively.
            String browseModeSort = String.format("%s COLLATE NOCASE",
                    TextUtils.join(", ", new String[] {"presentationTimeStartUNIX", "PresentationTitleSorting"}));

			// Base parameters come from the filter state. Every query here also carries
			// scheduleCode "P".
			HashMap<String, String> params = filterState.toSearchMap();
            params.put("scheduleCode", "P");

            // bookmarkFilterOn is an inherited flag. When it is set, the search is limited to
            // bookmarked rows.
            if (bookmarkFilterOn) {
                params.put("bookmarked", "1");
            }

			// Provisional sortMode. A track or course filter overrides a date filter, so a date
			// plus a track gives 1. Most switch branches overwrite this again, but modes 2, 5, 6
			// and 9, and mode 10 with sessions shown, keep it.
			if (filterState.hasDate()) {
				sortMode = 3;
			}

			if (filterState.hasTrackName() || filterState.hasCourseName()) {
				sortMode = 1;
			}
			
			// The account's client and event ids scope every query built from params.
			params.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
            params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

            // Branches that return here skip every step after the switch: the notes and ARS
            // merges, the by-day reorder, the profile trim and both exclusion filters. Only
            // branches that break go through the common search below.
            switch (browseMode) {
                case 2:
                    return presentations = presentationRepository.searchUploaded(searchTerm, params);
                case 5:
                    return presentations = presentationRepository.searchHappeningNow(browseModeSort, searchTerm, params);
                case 6:
                    return presentations = presentationRepository.searchFavorites(searchTerm, params);
                case 7:
                    sortMode = -1;
                    // When sessions are shown in mode 7, sortFilter picks the ordering.
                    // "SORTBYTITLE" uses the natural order with sortMode 2. "SORTBYDATE" keeps the
                    // repository order with sortMode 1. Any other value, including empty, sorts by
                    // number and uses the plain list. Without sessions, mode 7 falls through to
                    // the common search with sortMode 1.
                    if (getConfigInfo().showSessions()) {
                        presentations = presentationRepository.searchWithSessions(searchTerm, getConfigInfo().getByDaySorting(), getConference(), params, strictSessions);
                        if (sortFilter.equals("SORTBYTITLE")) {
                            sortMode = 2;
                            Collections.sort(presentations);
                        } else if (sortFilter.equals("SORTBYDATE")) {
                            sortMode = 1;
                        } else {
                            sortMode = -1;
                            Collections.sort(presentations, new PresentationNumberComparator());
                        }
                        return presentations;
                    }
                    sortMode = 1;
                    break;
                case 8: {
                    String presenterSort;
                    boolean useCustomOrder;
                    // The else-if below is negated, so any sortFilter other than "SORTBYDATE" and
                    // "SORTBYPRESNUM", including empty, sorts this presenter's presentations by
                    // title with sortMode 2.
                    if (sortFilter.equals("SORTBYDATE")) {
                        sortMode = 1;
                        presenterSort = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
                        useCustomOrder = true;
                    } else if (!sortFilter.equals("SORTBYPRESNUM")) {
                        sortMode = 2;
                        presenterSort = "PresentationTitleSorting COLLATE NOCASE";
                        useCustomOrder = false;
                    } else {
                        sortMode = -1;
                        presenterSort = "numberSorting COLLATE NOCASE";
                        useCustomOrder = true;
                    }
                    return presentations = presentationRepository.getPresentationsForPresenter(filterState.getPresenterId(), searchTerm, params, presenterSort, useCustomOrder, false);
                }
                // Mode 9 uses the common search with the default time-then-title SQL order, and is
                // later re-sorted with PresentationAlphaNumSortComparator.
                case 9:
                    break;
                case 10:
                    // Without showSessions, mode 10 falls through to the common search, keeping
                    // the sortMode chosen from the date or track filters.
                    if (getConfigInfo().showSessions()) {
                        return presentations = presentationRepository.searchWithSessions(searchTerm, getConfigInfo().getByDaySorting(), getConference(), params, strictSessions);
                    }
                    break;
                case 11:
                    // For "SORTBYPRESNUM", mode 11 always searches with sessions and sorts by
                    // number. sortMode is 4 when sessions are shown and -1 otherwise. For any
                    // other sortFilter, sessions give session order with sortMode 4, and no
                    // sessions gives the common search with sortMode 1.
                    sortMode = -1;
                    if (sortFilter.equals("SORTBYPRESNUM")) {
                        if (getConfigInfo().showSessions()) {
                            sortMode = 4;
                        }
                        presentations = presentationRepository.searchWithSessions(searchTerm, getConfigInfo().getByDaySorting(), getConference(), params, strictSessions);
                        Collections.sort(presentations, new PresentationNumberComparator());
                        return presentations;
                    }
                    if (getConfigInfo().showSessions()) {
                        sortMode = 4;
                        presentations = presentationRepository.searchWithSessions(searchTerm, getConfigInfo().getByDaySorting(), getConference(), params, strictSessions);
                        Collections.sort(presentations, new PresentationSessionOrderComparator());
                        return presentations;
                    }
                    sortMode = 1;
                    break;
                case 12: {
                    // Expands to "numberSorting, presentationNumber, PresentationTitleSorting
                    // COLLATE NOCASE". The in-memory BoothIndexComparator sort decides the final
                    // order. Collections.sort is stable, so rows the comparator ties keep this SQL
                    // order.
                    String numberSort = String.format("%s COLLATE NOCASE",
                            TextUtils.join(", ", new String[] {"numberSorting", "presentationNumber", "PresentationTitleSorting"}));
                    sortMode = -1;
                    presentations = presentationRepository.searchByNumber(numberSort, searchTerm, params);
                    Collections.sort(presentations, new BoothIndexComparator());
                    return presentations;
                }
                case 13:
                    // Same sortFilter mapping as mode 7, but with no showSessions check, so mode
                    // 13 always searches with sessions and always returns here.
                    presentations = presentationRepository.searchWithSessions(searchTerm, getConfigInfo().getByDaySorting(), getConference(), params, strictSessions);
                    if (sortFilter.equals("SORTBYTITLE")) {
                        sortMode = 2;
                        Collections.sort(presentations);
                    } else if (sortFilter.equals("SORTBYDATE")) {
                        sortMode = 1;
                    } else {
                        sortMode = -1;
                        Collections.sort(presentations, new PresentationNumberComparator());
                    }
                    return presentations;
                case 16:
                    // Mode 16 only changes the SQL order to title and sets sortMode 2 before
                    // taking the common search.
                    browseModeSort = String.format("%s COLLATE NOCASE", "PresentationTitleSorting");
                    sortMode = 2;
                    break;
                case 17: {
                    presentations = presentationRepository.searchWithSessions(searchTerm, getConfigInfo().getByDaySorting(), getConference(), params, strictSessions);
                    // Worked mapping: 71 gives sortMode 1 and the start-time comparator. 73 gives
                    // -1 and the number comparator. 72 gives 2 and the name comparator. Any other
                    // number, such as 74, gives sortMode 2 with the start-time comparator.
                    int id = Integer.parseInt(sortFilter);
                    sortMode = id != 71 ? (id != 73 ? 2 : -1) : 1;
                    Comparator comparator;
                    switch (id) {
                        case 71:
                            comparator = new SessionStartComparator();
                            break;
                        case 72:
                            comparator = new SessionNameComparator();
                            break;
                        case 73:
                            comparator = new SessionNumberComparator();
                            break;
                        default:
                            comparator = new SessionStartComparator();
                            break;
                    }
                    Collections.sort(presentations, comparator);
                    return presentations;
                }
                default:
                    // For modes with no case of their own, "SORTBYPRESNUM" and "SORTBYTITLE"
                    // return early just like modes 12 and 13. Otherwise the common search runs.
                    if (sortFilter.equals("SORTBYPRESNUM")) {
                        String numberSort = String.format("%s COLLATE NOCASE",
                                TextUtils.join(", ", new String[] {"numberSorting", "presentationNumber", "PresentationTitleSorting"}));
                        sortMode = -1;
                        presentations = presentationRepository.searchByNumber(numberSort, searchTerm, params);
                        Collections.sort(presentations, new BoothIndexComparator());
                        return presentations;
                    } else if (sortFilter.equals("SORTBYTITLE")) {
                        presentations = presentationRepository.searchWithSessions(searchTerm, getConfigInfo().getByDaySorting(), getConference(), params, strictSessions);
                        Collections.sort(presentations);
                        sortMode = 2;
                        return presentations;
                    } else if (!filterState.hasTrackName() && !filterState.hasCourseName() && !filterState.hasFieldName()) {
                        browseModeSort = String.format("%s COLLATE NOCASE", "PresentationTitleSorting");
                        sortMode = 2;
                    } else {
                        sortMode = 1;
                    }
                    break;
			}

            // Common search for every branch that broke out of the switch, using whichever
            // browseModeSort the branch left.
            presentations = presentationRepository.search(browseModeSort, searchTerm, params);
            // AccountSettings is built from the account role and boost settings, and here it only
            // feeds the ARS query test.
            AccountSettings aS = new AccountSettings(getConference().getAccount().getRole(), getConference().getConfig().getEventJson().getBoostSettings());
            // For a notes query, a second query is built from the filter state and the event id
            // with the notes exclusion. Its rows are appended and the whole list is re-sorted in
            // natural order.
            if (searchTerm != null && StringUtils.isNotesQuery(searchTerm.toString())) {
                QueryParams queryParams = filterState.buildQuery();
                queryParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
                queryParams.exclude("notes", "");
                List<PresentationData> pd = presentationRepository.query(queryParams);
                PresentationList pList = new PresentationList(pd, getConference());
                presentations.appendAll(pList);
                Collections.sort(presentations);
            } else if (searchTerm != null && StringUtils.isArsQuery(searchTerm.toString(), aS)) {
                QueryParams queryParams = filterState.buildQuery();
                queryParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
                queryParams.put("hasARS", "1");
                List<PresentationData> pd = presentationRepository.query(queryParams);
                PresentationList pList = new PresentationList(pd, getConference());
                presentations.appendAll(pList);
                Collections.sort(presentations);
            }

            // By-day sorting of "1" reorders with PresentationAlphaNumComparator and "0" with
            // PresentationEndTimeComparator. Any other value skips both. This only happens in the
            // listed modes and only when no sortFilter was given.
            boolean showSessionDetail = "0".equals(getConfigInfo().getByDaySorting()) || "1".equals(getConfigInfo().getByDaySorting());
            if ((showSessionDetail && (browseMode == 7 || browseMode == 13 || browseMode == 10)) && sortFilter.isEmpty()) {
                Collections.sort(presentations, "1".equals(getConfigInfo().getByDaySorting()) ? new PresentationAlphaNumComparator() : new PresentationEndTimeComparator());
            } else if (browseMode == 9) {
                Collections.sort(presentations, new PresentationAlphaNumSortComparator());
            }

            SessionSettings sessionSettings = getConference().getConfig().getEventJson().getSessionSettings();
            // In session-profile mode, unless the settings show the code on the profile, the first
            // row is dropped. A list of one row is kept whole.
            if (sessionProfileMode && ! sessionSettings.getShowMbuildCodeOnSessionProfile() && presentations.size() > 1) {
                presentations.removeAt(0);
            }

            // Exclude profiles whose track matches any of the tracks listed in the browseByTitleBCF settings.
            PresentationSettings presentationSettings = getConference().getConfig().getEventJson().getPresentationSettings();
            // The BCF exclusion applies only in mode 0 and only when at least one track is
            // configured. The filtered data is rewrapped in a new PresentationList.
            if (presentationSettings.getBrowseByTitleBCF().length > 0 && browseMode == 0) {
                List<PresentationData> newPd = PresentationUtils.filterOutBcfPresentations(presentations.getPresentationDataList(), Arrays.asList(presentationSettings.getBrowseByTitleBCF()));
                presentations = new PresentationList(newPd, getConference());
            }

            // Exclude private presentations.
            List<PresentationData> newPd = PresentationUtils.filterOutPrivatePresentations(presentations.getPresentationDataList(), getConfigInfo(), EventScribeApplication.getAccountDetails());
            // The private-presentation filter runs on every path that reaches this point, and its
            // result replaces the list returned to the caller.
            presentations = new PresentationList(newPd, getConference());

            return presentations;
		} catch (SQLException e) {
			// After the error is shown, the method falls through to return null.
			showDatabaseError();
		}
		
		return null;
	}

    /**
     * Inflates one clickable row per presenter into presenterLayout and adds nothing for an empty
     * list. Each row shows the name, an optional organisation, photo and role, a VIP colour when
     * showVipDetails is set, and a handout icon when the presenter's id is a key of handoutsIds.
     * Tapping a row opens that presenter's details.
     */
    @SuppressLint("InflateParams")
    private void addPresenterRows(List<PresenterData> presenters, Map<String, ScheduleKey> handoutsIds, boolean showVipDetails, LinearLayout presenterLayout) {
        // One builder is reused for all rows and cleared with setLength(0) before each name.
        final StringBuilder sb = new StringBuilder();
        // Becomes true once any presenter has a photo and is never reset. It therefore affects the
        // VIP border of later rows and the final pass over photo-less icons.
        boolean roundIconsAvailable = false;
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        EventJson eventJson = getConfigInfo().getEventJson();
        // Each level is null-checked, so missing event JSON or settings leaves role labels shown.
        boolean suppressRoleSpeaker = eventJson != null && eventJson.getSettings() != null && eventJson.getSettings().isSpeakerRoleSuppressed();

        // Photos are cached both in memory and on disk. The builder is built again for each image
        // call.
        ImageOptions.ImageOptionsBuilder iOB = new ImageOptions.ImageOptionsBuilder();
        iOB.cacheInMemory(true);
        iOB.cacheOnDisk(true);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 10 above and 10 below each row, none at the sides.
        layoutParams.setMargins(0, 10, 0, 10);

        List<RoundedImageView> imagesIfUnused = new ArrayList<RoundedImageView>();

        for(final PresenterData pd : presenters) {
            sb.setLength(0);
            // Inflated with no parent. The row gets its width, height and margins only when it is
            // added to presenterLayout.
            View presenterView = inflater.inflate(com.velnevio.nagc2018.R.layout.presentation_presenter_row, null);
            presenterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openPresenterDetails(getApplicationContext(), pd.getId());
                }
            });

            TextView nameTV = (TextView) presenterView.findViewById(com.velnevio.nagc2018.R.id.row_title_tv);
            sb.append(pd.getFulln());
            nameTV.setText(sb.toString());

            if(StringUtils.isNotEmpty(pd.getOrg())){
                TextView orgTV = (TextView) presenterView.findViewById(com.velnevio.nagc2018.R.id.row_subhead_tv);
                orgTV.setVisibility(View.VISIBLE);
                orgTV.setText(pd.getOrg());
            }

            RoundedImageView roundIcon = (RoundedImageView) presenterView.findViewById(com.velnevio.nagc2018.R.id.row_icon_iv);
            if(StringUtils.isNotEmpty(pd.getPhoto())) {

                imageCache.displayImage(roundIcon, pd.getPhoto(), iOB.build(), new ImageDisplayOptions());
                roundIconsAvailable = true;
            } else {
                // A photo-less icon is first made INVISIBLE, so it still takes space, and is
                // remembered for the final pass.
                roundIcon.setVisibility(View.INVISIBLE);
                imagesIfUnused.add(roundIcon);
            }

            if (showVipDetails && pd.isVip()) {
                int vipColor = getColor(com.velnevio.nagc2018.R.color.vip);
                nameTV.setTextColor(vipColor);
                // This uses the cumulative flag, so a photo-less VIP listed after a presenter with
                // a photo still gets the border colour set on its hidden icon.
                if (roundIconsAvailable) {
                    roundIcon.setBorderColor(vipColor);
                }
            }

            ImageView handoutIcon = (ImageView) presenterView.findViewById(com.velnevio.nagc2018.R.id.presenter_handout_iv);
            // Only the keys of handoutsIds are read here, and they are matched against presenter
            // ids.
            if(handoutsIds.containsKey(pd.getId())){
                handoutIcon.setVisibility(View.VISIBLE);
            } else{
                handoutIcon.setVisibility(View.INVISIBLE);
            }

            // A non-empty role is shown with a trailing colon, so "Chair" becomes "Chair:". An
            // empty role leaves the role view as the layout defines it.
            if (!suppressRoleSpeaker) {
                TextView roleTV = (TextView) presenterView.findViewById(com.velnevio.nagc2018.R.id.role_tv);
                String role = pd.getRole();
                if (StringUtils.isNotEmpty(role)) {
                    roleTV.setText(String.format("%s:", role));
                    roleTV.setVisibility(View.VISIBLE);
                }
            }

            presenterLayout.addView(presenterView, layoutParams);
        }

        // If no presenter had a photo, every icon is collapsed to GONE. If even one had a photo,
        // the photo-less icons stay INVISIBLE so names line up.
        if (!roundIconsAvailable) {
            for (RoundedImageView avatar: imagesIfUnused) {
                avatar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the secondary menu bar for presentation p. The buttons come from p's comma-separated
     * button list, and the bookmark callbacks persist each toggle and queue it for sync.
     */
    public void setupSecondaryMenu(final Presentation p, PresentationShareable shareable) {
        RelativeLayout secondaryMenuLayout = (RelativeLayout) findViewById(com.velnevio.nagc2018.R.id.secondary_menu);
        secondaryMenuLayout.setVisibility(View.VISIBLE);

        ImageView secondaryMenuHeader = (ImageView) findViewById(com.velnevio.nagc2018.R.id.secondary_menu_background_iv);
        LinearLayout secondaryMenuButtons = (LinearLayout) findViewById(com.velnevio.nagc2018.R.id.secondary_menu_icons);

        // String.split always returns at least one element, even for an empty list (giving [""]),
        // so the write to index 0 below cannot go out of bounds.
        String[] actionFilter = p.getButtons().split(",");
        BookmarkCallbacks bookmarkCallBack = new BookmarkCallbacks() {
            @Override
            public void toggleBookmark() {
                // The repository is prepared before the toggle and saved after it. The toggled
                // state is then recorded as a SyncData whose type is the simple class name
                // "PresentationData", stored through SyncManager, and pushed in the background.
                presentationRepository.prepareBookmarkToggle(p);
                p.toggleBookmark();
                presentationRepository.save(p);

                SyncManager syncManager = new SyncManager(getApplicationContext(), getConference());
                final SyncData syncData = new SyncData();
                syncData.setDataId(p.getId());
                syncData.setDataType(PresentationData.class.getSimpleName());
                syncData.setPostData(p.getSyncPostData());
                syncManager.save(syncData);
                Navigator.syncDataInBackground(getApplicationContext(), syncData, null, null);
            }

            @Override
            public boolean isBookmarked() {
                return p.isBookmarked();
            }

            @Override
            public boolean isExternalFav() {
                return p.isExternalFav();
            }

            @Override
            public boolean isBlockFav() {
                return p.isBlockFav();
            }
        };

        SecondaryMenu eventMenuBar;
        // Whatever code p listed first is always replaced by "3" before the list becomes the
        // action filter.
        actionFilter[0] = "3";
        BaseMenuButton.Builder listener = new BaseMenuButton.Builder(this);
        listener.setEventSource(bookmarkCallBack);
        listener.setPresentation(p);
        listener.setConference(getConference());
        listener.setAccount(EventScribeApplication.getAccountDetails());
        listener.setShareable(shareable);
        listener.setReportTracker(getReportTracker());

        SecondaryMenu.Builder builder = new SecondaryMenu.Builder();
        builder.setActivity(this);
        builder.setImageLoader(imageCache);
        builder.setConference(getConference());
        builder.setMenuJson(getConference().getConfig().getPresentationJson());
        builder.setBarImage(secondaryMenuHeader);
        builder.setBackgroundLayout(secondaryMenuLayout);
        builder.setButtonContainer(secondaryMenuButtons);
        builder.setListener(listener);
        builder.setActionFilter(new ArrayList<>(Arrays.asList(actionFilter)));
        // The menu is built from the presentation JSON and the given views, and populate then
        // fills the button container.
        eventMenuBar = builder.build();
        eventMenuBar.populate();
    }

    /**
     * Sets the navigation menu and its title. A date filter takes priority and is shown with its
     * year trimmed. Otherwise each browse mode picks its own label, and modes without a case get
     * an empty title. Then the "Presentations" banner is set.
     */
    @Override
	protected void initViews() {
		navMenuHandler = MenuFactory.create(16, getConference());

		ConfigInfo cI = EventScribeApplication.getConfigInfo();
		String titleText = "";

		if (filterState.hasDate()) {
			// The pattern strips a trailing comma, space and a year from 2010 to 2099. Years from
			// 2000 to 2009 are left in place.
			titleText = filterState.getDate().replaceFirst(", 20[1-9][0-9]$" , "");
		} else {
			LabelSource labelData = new LabelProvider(cI.getLabels());
			
			switch (browseMode) {
				case 0:
					titleText = cI.getLabelPresentationTitles();
					break;
				case 2:
					titleText = labelData.getLabel(23);
					break;
				case 5:
					// Falls back to the literal "Happening Now" when the configured label is
					// empty.
					titleText = StringUtils.defaultIfEmpty(labelData.getLabel(36), "Happening Now");
					break;
				case 6:
					titleText = labelData.getLabel(21);
					break;
				case 7:
					titleText = filterState.getTrackName();
					break;
				case 8:
					titleText = cI.getLabelSearchBySpeaker();
					break;
				case 9:
					titleText = filterState.getSessionName();
					break;
				case 10:
					// Modes 10 and 11 prefer the filter's session or course name and fall back to
					// a config label when it is absent.
					titleText = filterState.hasSessionName() ? filterState.getSessionName() : cI.getLabelSearchByDay();
					break;
				case 11:
					titleText = filterState.hasCourseName() ? filterState.getCourseName() : cI.getLabelSearchByCourse();
					break;
				case 12:
					titleText = cI.getLabelBrowseByPresentationNumber();
					break;
				default:
					break;
			}
		}
		
		((BaseMenu) navMenuHandler).setTitle(titleText);
		setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker()).build("Presentations"));
	}

    /**
     * Search and the footer are both turned off while a session profile is shown.
     */
    @Override
    public boolean isSearchEnabled() {
        return !sessionProfileMode;
    }

    @Override
    public boolean isFooterVisible() {
        return !sessionProfileMode;
    }

    /**
     * Lets other code tell when the session profile layout is in use.
     */
    @Override
    public boolean isSessionProfile() {
        return sessionProfileMode;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        presentationRepository = new PresentationManager(getApplicationContext(), getConference());

		// The "bundle" extra must be present: it is read without a null check here and later in
		// showResults for the footer dates and the selected DATE index.
		extras = getIntent().getBundleExtra("bundle");
		// The filter state wraps the raw bundle and must load from it before any getter is used
		// below.
		filterState = new PresentationSearchParams(extras);
		filterState.loadFromBundle();

        String sessionId = filterState.getSessionId();
        // Both conditions must hold. The session is looked up once here and again in the profile
        // block, using the same id.
        sessionProfileMode = StringUtils.isTrue(getConfigInfo().getSessionProfilePage()) &&
                (new SessionDataDao(getApplicationContext(), getConference()).findSession(sessionId) != null);

		// Only a non-empty value replaces the empty default.
		if (StringUtils.isNotEmpty(extras.getString("sortFilter"))) {
			sortFilter = extras.getString("sortFilter");
		}

        strictSessions = getConfigInfo().enforceStrictSessions();
        // browseMode is read after sortFilter and strictSessions because the mode-5 check below
        // runs loadItems, which reads all three.
        browseMode = filterState.getSearchOption();

        // Mode 5 queries early, and an empty result posts a 2500 ms popup in the nav colours and
        // calls finish. finish only requests closing, so the rest of onCreate, including
        // super.onCreate, still runs.
        if (browseMode == 5 && ((PresentationList) loadItems("")).isEmpty()) {
            EventBus e = EventBus.getDefault();
            e.post(new PopupMessage(getString(R.string.happening_now_empty), 2500L, getConfigInfo().getNavBgColor(), getConfigInfo().getNavFgColor()));
            finish();
        }

		super.onCreate(savedInstanceState);
        filterFooter = (RelativeLayout) findViewById(R.id.filter_footer);
        footerFilterGroup = (RadioGroup) findViewById(R.id.footer_filter_group);

        if (sessionProfileMode) {
            // Non-null here, since sessionProfileMode was set only when this same lookup
            // succeeded.
            Session session =  new SessionDataDao(getApplicationContext(), getConference()).findSession(sessionId);
            SessionSettings settings = getConference().getConfig().getEventJson().getSessionSettings();
            // Color.parseColor throws IllegalArgumentException on an unparsable colour string, so
            // the session type colours must be valid.
            int sessionTypeForegroundColor = Color.parseColor(settings.getSessionTypeForegroundColor());

            LinearLayout presenterLayout = (LinearLayout) findViewById(R.id.presenter_holder_ll);
            LinearLayout badgesLayout = (LinearLayout) findViewById(R.id.badge_holder_ll);
            LinearLayout sessionTypeLayout = (LinearLayout) findViewById(R.id.sessionTypeLayout);
            LinearLayout sessionTrackLayout = (LinearLayout) findViewById(R.id.track_banner_ll);
            LinearLayout badgesAndPresenterHolderLL = (LinearLayout) findViewById(R.id.badgesAndPresenterHolder);
            RelativeLayout presentationSubLayout = (RelativeLayout) findViewById(R.id.sessionSubLayout);
            TextView date = (TextView) findViewById(R.id.session_date_tv);
            TextView time = (TextView) findViewById(R.id.session_timespan_tv);
            TextView sessionName = (TextView) findViewById(R.id.session_name);
            TextView roomNumber = (TextView) findViewById(R.id.session_room_tv);
            TextView sessionType = (TextView) findViewById(R.id.sessionType);
            sessionType.setTextColor(sessionTypeForegroundColor);
            TextView sessionTrack = (TextView) findViewById(R.id.track_tv);
            WebView presentationDescription = (WebView) findViewById(R.id.sessionBlurb);
            boolean hidePresFieldsRow = false;
            WebView sessionCustomPresFields = (WebView) findViewById(R.id.customPresFieldsWebView);
            PresentationData presentationData = null;
            PresentersWithPdf presentersWithPdf;
            String abstractText;
            Presentation presentation;

            PresenterRepository presenterManager = new PresenterRepository(getApplicationContext(), getConference());

            // The abstract starts as the session's own text and is replaced by the linked
            // presentation's abstract only when that one is non-empty.
            abstractText = session.getAbstract();
            if (StringUtils.isNotEmpty(session.getHarvID())) {
                String harvID = session.getHarvID();
                getConference().getClientId();
                getConference().getEventId();
                presentationData = presenterManager.findPresentationByHarvId(harvID, this);

                presentersWithPdf = presenterManager.getPresentersWithPdf(presentationData.getId(), getConference().getClientId(), getConference().getEventId());
                // Passing false means VIP presenters are not coloured on the session profile.
                addPresenterRows(presentersWithPdf.getPresenterDataList(), presentersWithPdf.getPdf(), false,  presenterLayout);
                abstractText = (TextUtils.isEmpty(presentationData.getAbstract()) ? session.getAbstract() : presentationData.getAbstract());

                BadgeViewFactory badgeRenderer = new BadgeViewFactory(this, new Gson(), badgesLayout, imageCache);
                badgeRenderer.createRenderer(presentationData.getBadges()).render();

                StringBuilder pFields = new StringBuilder();
                // Field names and values are both split on "@@@" and paired by index. Only
                // non-empty values are shown, joined with "<br/>". For example, fields
                // "Level@@@Format" with values "@@@Panel" show "Format: Panel". More values than
                // fields hides the row.
                if (StringUtils.isNotEmpty(getConfigInfo().getCustomPresFields()) && StringUtils.isNotEmpty(presentationData.getCustomPresValues())) {
                    String pFSeparated[] = getConfigInfo().getCustomPresFields().split("@@@");
                    String valuesSeparated[] = presentationData.getCustomPresValues().split("@@@");
                    if (pFSeparated.length > 0 && pFSeparated.length >= valuesSeparated.length) {
                        String prefix = "";
                        hidePresFieldsRow = true;
                        // A field with no value at its index is skipped. String.split also drops
                        // trailing empty strings, so a value string of "Panel@@@" yields just
                        // ["Panel"].
                        for(int i = 0; i < pFSeparated.length; i++) {
                            if(i < valuesSeparated.length && StringUtils.isNotEmpty(valuesSeparated[i])) {
                                pFields.append(prefix);
                                pFields.append(pFSeparated[i]);
                                pFields.append(": ");
                                pFields.append(valuesSeparated[i]);
                                prefix = "<br/>";
                                hidePresFieldsRow = false;
                            }
                        }

                        if (pFields.length() > 0) {
                            // islarge is checked first, so a device flagged both islarge and isxl
                            // gets 18, not 20. A device with neither flag gets 12.
                            int fontSize = getResources().getBoolean(R.bool.islarge) ? 18 : getResources().getBoolean(R.bool.isxl) ?
                                    20 :
                                    12;
                            StringUtils.loadHtml(sessionCustomPresFields, pFields.toString().trim(), fontSize);
                        } else {
                            sessionCustomPresFields.setVisibility(View.GONE);
                        }
                    }else{
                        hidePresFieldsRow = true;
                    }
                }else{
                    hidePresFieldsRow = true;
                }

                // The custom fields view is hidden when no value was shown, when the counts do not
                // match, or when either string is empty.
                if(hidePresFieldsRow){
                    sessionCustomPresFields.setVisibility(View.GONE);
                }

                presentation = new Presentation(presentationData, getConference());
                // The shareable gets the presenters and a number formatter built from config, and
                // setupSecondaryMenu shows the bar with it.
                setupSecondaryMenu(presentation, new PresentationShareable(presentation, presentersWithPdf.getPresenterDataList(),
                        new PresentationNumberFormatter(getConfigInfo().getPresNumberFormat(), getConfigInfo().hasPresentationNumbers()),
                        getConfigInfo().suppressShareUrl()));
                // The abstract is unescaped twice, which handles text stored double-encoded, such
                // as "&amp;lt;b&amp;gt;".
                StringUtils.loadHtml(presentationDescription, StringUtils.unescapeHtml(StringUtils.unescapeHtml(abstractText)), 12);
            } else {
                // Without a harvest id there are no presenters, badges or custom fields. The
                // description and its layout are hidden only when the session abstract is null.
                badgesAndPresenterHolderLL.setVisibility(View.GONE);
                sessionCustomPresFields.setVisibility(View.GONE);
                if (abstractText == null) {
                    presentationDescription.setVisibility(View.GONE);
                    presentationSubLayout.setVisibility(View.GONE);
                }
            }

            boolean showDateTime = getConfigInfo().getEventJson().getPresentationSettings().isShowDateTime();
            date.setText(session.getDate());
            // On-demand sessions with a linked presentation show the presentation's time length.
            // Every other case shows "start - end".
            if (session.isOnDemand() && presentationData != null) {
                time.setText(presentationData.getTimeLength());
            }
            else {
                time.setText(String.format("%s - %s", session.getStartTime(), session.getEndTime()));
            }

            // Date and time text are always set, and this setting only decides whether they are
            // visible.
            if (showDateTime) {
                date.setVisibility(View.VISIBLE);
                time.setVisibility(View.VISIBLE);
            } else {
                date.setVisibility(View.GONE);
                time.setVisibility(View.GONE);
            }

            String sNumber = session.getSessionNumber();
            // A session number of "0" means no prefix. Number "12" with name "Intro" gives "12.
            // Intro", which is then parsed as HTML. getSessionNumber must not be null, since
            // equals is called on it.
            boolean hasNumber = !sNumber.equals("0");
            String sTitle = session.getSessionName();
            if (hasNumber) {
                sTitle = sNumber + ". " + session.getSessionName();
            }
            sessionName.setText(Html.fromHtml(sTitle));

            if (settings.getShowSessionTrack() && presentationData != null) {
                // Both "@@@" and "|" become ", ", so "A@@@B|C" shows "A, B, C". Unparsable track
                // colours fall back to black and white.
                String track = presentationData.getTrackName().replace("@@@", ", ").replace("|", ", ");
                if (!StringUtils.isNotEmpty(track)) {
                    sessionTrackLayout.setVisibility(View.GONE);
                } else {
                    sessionTrack.setText(track);

                    sessionTrackLayout.setBackgroundColor(StringUtils.parseColor(presentationData.getTrackBG(), Color.BLACK));
                    sessionTrack.setTextColor(StringUtils.parseColor(presentationData.getTrackFG(), Color.WHITE));
                }
            } else {
                sessionTrackLayout.setVisibility(View.GONE);
            }

            if (settings.getShowSessionType()) {
                sessionType.setText(session.getType());
                sessionTypeLayout.setBackgroundColor(Color.parseColor(settings.getSessionTypeBackgroundColor()));
            } else {
                sessionTypeLayout.setVisibility(View.GONE);
            }

            // Display mode 1 reorders the layout: the abstract goes below the custom fields, and
            // badges with presenters go below the abstract.
            if (settings.getSessionAbstractScreenDisplayMode() == 1) {
                RelativeLayout.LayoutParams badgesAndPresenterHolderLLParams = (RelativeLayout.LayoutParams) badgesAndPresenterHolderLL.getLayoutParams();
                RelativeLayout.LayoutParams sessionBlurbParams = (RelativeLayout.LayoutParams) presentationDescription.getLayoutParams();
                sessionBlurbParams.addRule(RelativeLayout.BELOW, R.id.customPresFieldsWebView);
                badgesAndPresenterHolderLLParams.addRule(RelativeLayout.BELOW, R.id.sessionBlurb);
            }

            // The room line is shown only when the setting is on, a presentation is linked and the
            // room is non-empty. The room is prefixed with label 6, as "<label>: <room>".
            if (settings.getShowSessionLocation() && presentationData != null && StringUtils.isNotEmpty(presentationData.getRoom())) {
                LabelProvider labelData = new LabelProvider(getConfigInfo().getLabels());
                roomNumber.setText(String.format("%s: %s", labelData.getLabel(6), presentationData.getRoom()));
            } else {
                roomNumber.setVisibility(View.GONE);
            }
        }
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This override indexes the adapter directly, while the listener set in showResults first
        // subtracts the header count.
        openPresentation((Presentation) adapter.getItem(position));
    }

	/**
	 * A row with a null id opens a nested search in mode 9. It passes the row's session id, the
	 * current date filter and the row title as sessionName, and adds the track only in mode 7 when
	 * it is non-empty. Any other row opens the presentation display.
	 */
	private void openPresentation(Presentation p) {
		if (p.getId() == null) {
			// This local map is separate from the bundle kept in the extras field.
			HashMap<String, String> extras = new HashMap<String, String>();
			extras.put("sessionId", p.getSessionId());
			extras.put("date",  filterState.getDate());
			extras.put("sessionName", p.getTitle());
            if (StringUtils.isNotEmpty(p.getTrack()) && browseMode == 7) {
                extras.put("trackName", p.getTrack());
            }
            Navigator.openSearchWithParams(PresentationSearchActivity.this, 9, extras);
		} else {
			Navigator.openPresentationDisplay(PresentationSearchActivity.this, p.getId());
		}
	}

    /**
     * Adds the date footer when one is given, installs the adapter chosen from sortMode, and wires
     * the swipe and tap handling. The argument is not used, because the adapters read the
     * presentations field.
     */
    @SuppressLint("ClickableViewAccessibility")
	@Override
	public void showResults(List presentations) {
        String[] footerList = extras.getStringArray("footerDatesExtra");
        // getInt returns 0 when "DATE" is absent. The index must lie within footerList, since it
        // is used to pick the selected value.
        int position = extras.getInt("DATE");
        // footerItems is inherited. Each date is stored under itself as key, and the footer is
        // skipped in session-profile mode.
        if (footerList != null && footerList.length > 0 && !sessionProfileMode) {
            for (String item : footerList) {
                footerItems.put(item, item);
            }

            FilterFooterBuilder b = new FilterFooterBuilder(this);
            b.setStyle(getConfigInfo().getHomeScreenVersion());
            b.setButtonColor(getConfigInfo().getNavFgColor());
            b.setBackgroundColor(getConfigInfo().getNavBgColor());
            b.setSelectedValue(footerList[position]);
            b.setCheckedListener(footerFilterListener);
            b.setItems(footerItems);

            RelativeLayout searchContainer = (RelativeLayout) findViewById(R.id.search_holder);
            filterFooter.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchContainer.getLayoutParams();
            // The search box is moved below the now-visible footer.
            params.addRule(RelativeLayout.BELOW, R.id.filter_footer);
            searchContainer.setLayoutParams(params);

            b.build().populateItems(filterFooter, footerFilterGroup);
        }

		// Any sortMode except -1 uses the sectioned adapter. Mode 2 also turns on the side index.
		if (sortMode != -1) {
            if (sortMode == 2) {
                setSideIndexEnabled(true);
            }
			adapter = presentationGridAdapter = new PresentationSectionedAdapter(this, this.presentations,
					presentationRepository, imageCache, showThumbnails,
                    showDates, sortMode, showTracks, showBookmarks, new PresentationNumberFormatter(getConfigInfo().getPresNumberFormat(), getConfigInfo().hasPresentationNumbers()),
                    getConference(), new TemplateFormatter(getConfigInfo().getSessionNumberFormat()));
		} else {
			adapter = presentationListAdapter = new PresentationAdapter(this, R.layout.presentation_search_list, this.presentations,
                    presentationRepository, imageCache, showThumbnails, showDates, showTracks, showBookmarks,
                    new PresentationNumberFormatter(getConfigInfo().getPresNumberFormat(), getConfigInfo().hasPresentationNumbers()),
                    getConference(), ImageOptionsFactory.create(true, true, true),
                    new TemplateFormatter(getConfigInfo().getSessionNumberFormat()));
        }

		setResultsAdapter(adapter);

		ListView lv = getListView();

		// The swipe detector sees each touch first, and the click handler checks it to choose
		// between the delete prompt and opening the row.
		final SwipeDetector swipeDetector = new SwipeDetector();
		lv.setOnTouchListener(swipeDetector);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// List positions include header views, so the header count is subtracted before
				// the adapter is indexed.
				position = position - getListView().getHeaderViewsCount();
				final Presentation selectedItem = (Presentation) adapter.getItem(position);

				if (swipeDetector.swipeDetected()) {
					// A swiped row with no downloaded files does nothing. One with files asks
					// before deleting them.
					if (selectedItem.hasDownloadedFiles(false)) {
						AlertDialog alertDialog = new AlertDialog.Builder(PresentationSearchActivity.this).create();
					    alertDialog.setTitle(getString(R.string.delete_content_confirmation));
						// The dialog cannot be cancelled, so the user must answer. "No" closes it
						// without action.
						alertDialog.setCancelable(false);
					    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								selectedItem.deleteDownloads();
							}
						});  
					    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) {
					   
					      } });
					    alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
					    alertDialog.show();
					}
				} else {
					openPresentation(selectedItem);
				}
			}
		});

        // This reminder appears each time results are shown while the event data download has not
        // finished.
        if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
            Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
        }
	}

    /**
     * A footer selection does not filter in place. The checked button's index among the group's
     * children goes back as "DATE" with RESULT_OK, and the activity finishes.
     */
    private RadioGroup.OnCheckedChangeListener footerFilterListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group,
                 int checkedId) {
            View checkedButton = findViewById(group.getCheckedRadioButtonId());

            int checkedIndex = group.indexOfChild(checkedButton);
            Intent i = new Intent();
            i.putExtra("DATE", checkedIndex);
            setResult(RESULT_OK, i);
            finish();
        }
    };
}
