/*
 * Runs one search text against every enabled content kind (presentations, sessions, exhibitors,
 * posters, presenters, poster speakers, app users, attendees, Who's Who, documents, team members,
 * activity feed and more-info entries) and shows the matches as groups in an expandable list.
 * onCreate builds a data source and a SearchSection for each enabled feature. loadItems then
 * queries each one and fills the shared sectionList and sectionItems fields, adding a group only
 * when it has at least one match. showResults(List) builds the adapter from those two fields and
 * routes child taps by section type to detail screens. The order of calls matters: onCreate, then
 * loadItems, then showResults(List), because each step reads state the one before it set.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.activities.ActivityIntents;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.query.AppUserQuery;
import com.velnevio.mydefaultpname.appusers.query.builder.AppUserQueryBuilder;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.attendees.AttendeeDetailsActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeRepository;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.attendees.query.builder.AttendeeQueryBuilder;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.base.ItemFilter;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.query.builder.BoothQueryBuilder;
import com.velnevio.mydefaultpname.config.MoreInfoData;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.data.DataSource;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.DocumentDao;
import com.velnevio.mydefaultpname.documents.DocumentDetailsActivity;
import com.velnevio.mydefaultpname.documents.DocumentOrderComparator;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedLoader;
import com.velnevio.mydefaultpname.feed.FeedManager;
import com.velnevio.mydefaultpname.feed.FeedSearchFilter;
import com.velnevio.mydefaultpname.feed.recycler.FeedRecyclerBuilder;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.query.PosterQuery;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerListItem;
import com.velnevio.mydefaultpname.posters.speakers.query.DefaultSpeakerQuery;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.PresentationUtils;
import com.velnevio.mydefaultpname.presentations.TitleComparator;
import com.velnevio.mydefaultpname.presentations.query.builder.PresentationQueryBuilder;
import com.velnevio.mydefaultpname.presenters.PresenterConfig;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterFilter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableListAdapter;
import com.velnevio.mydefaultpname.search.SearchSection;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.velnevio.mydefaultpname.team_members.TeamMemberManager;
import com.velnevio.mydefaultpname.team_members.TeamMemberSearchFilter;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberDetailsActivity;
import com.velnevio.mydefaultpname.utils.ColorPair;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoDataSource;
import com.velnevio.mydefaultpname.whoswho.interactor.BaseWhoInteractor;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;
import com.velnevio.nagc2018.R;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.sql.SQLException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Universal Search performs a general search across all data types and
 * provides a grouped list display of results.
 * 
 */
public class UniversalSearchActivity extends BaseListActivity {

	/**
	 * One options instance is shared by the presenter config, the list adapter and the feed row
	 * builder.
	 */
	private ImageOptions imageOptions = 
			ImageOptionsFactory.create(true, true, true);

	/** List of available {@link SearchSection}s. */
	List<SearchSection> sectionList;

	/** Links {@link SearchSection}s to {@link AbstractList} of items to be displayed. */
	HashMap<SearchSection, List> sectionItems;
	
	/**
	 * Replaced by a new adapter on every showResults(List) call; the previous adapter is simply
	 * dropped.
	 */
	private UniversalSearchExpandableListAdapter adapter;
	
	/**
	 * An {@link AbstractList} manager for presentations.
	 * <p>
	 * Created in {@link #onCreate(Bundle)}.
	 * </p>
	 */
	private PresentationManager presentationManager = null;
	
	/** 
	 * A DAO for posters.
	 * <p>
	 * Created in {@link #onCreate(Bundle)}.
	 * </p>
	 */
	private PosterDao posterDao = null;
	
	/**
	 * A manager for booths.
	 * <p>
	 * Created in {@link #onCreate(Bundle)}.
	 * </p>
	 */
	private BoothDataManager boothDataManager = null;

	/** 
	 * A DAO for speakers for Posters.
	 * <p>
	 * Created in {@link #onCreate(Bundle)}.
	 * </p>
	 */
	private PosterSpeakerDao posterSpeakerDao = null;


	
	/** 
	 * A DAO for presenters.
	 * <p>
	 * Created in {@link #onCreate(Bundle)}.
	 * </p>
	 */
	private PresenterRepository presenterRepository = null;

	/**
	 * A manager for app users.
	 * <p>
	 * Created in {@link #onCreate(Bundle)}.
	 * </p>
	 */
	private AppUserDao appUserDao = null;

	/**
	 * A manager for attendees.
	 * <p>
	 * Created in {@link #onCreate(Bundle)}.
	 * </p>
	 */
	private AttendeeRepository attendeeRepository = null;

	/**
	 * A DAO for Who's Who.
	 * <p>
	 * Created in {@link #onCreate(Bundle)}.
	 * </p>
	 */
	private WhoDataSource whoDataSource = null;
	
	/**
	 * A DAO for Documents.
	 * <p>
	 * Created in {@link #onCreate(Bundle)}.
	 * </p>
	 */
	private DocumentDao documentDao = null;

	/**
	 * A manager for Team Members.
	 * <p>
	 * Created in {@link #onCreate(Bundle)}.
	 * </p>
	 */
	private TeamMemberManager teamMemberManager = null;

	/** Provides labels for various section titles and UI objects. */
	private LabelProvider labelProvider = null;

	/** The label for the poster speaker section title. */
	private String posterSpeakerLabel = null;
	/** The label for the presentation section title. */
	private String presentationSectionLabel = null;
	/** The label for the presenter section title. */
	private String presenterLabel = null;
	/** The label for the exhibitor section title. */
	private String exhibitorLabel = null;
	/** The label for the poster section title. */
	private String posterLabel = null;
	/** The label for the app user section title. */
	private String friendsLabel = null;
	/** The label for the attendee section title. */
	private String attendeeLabel = null;
	/** The label for the Who's Who section title. */
	private String whosWhoLabel = null;
	/** The label for the team member section title. */
	private String teamMembersLabel = null;
	/** The label for the labeled session section title. */
	private String sessionsLabel = null;

	
	// Search Sections
	private SearchSection presentationSection = null;
	/**
	 * These section fields stay null until onCreate builds them for their enabled features. The
	 * type number passed to each SearchSection constructor is the value onChildClick switches on.
	 */
	private SearchSection presenterSection = null;
	private SearchSection exhibitorSection = null;
	private SearchSection posterSection = null;
	private SearchSection posterSpeakerSection = null;
	private SearchSection appUserSection = null;
	private SearchSection attendeeSection = null;
	private SearchSection whoSection = null;
	private SearchSection documentSection = null;
	private SearchSection teamMemberSection = null;
	private SearchSection feedSection = null;
	private SearchSection sessionSection = null;
	
	/**
	 * Built only when presentations are enabled. Otherwise showResults passes a null presenter
	 * adapter builder to the list adapter.
	 */
	private PresenterConfig presenterConfig = null;
	/**
	 * Supplies the VIP visibility used by the presenter filters, and it is passed to the ARS query
	 * check and to the app user query.
	 */
	private AccountSettings accountSettings = null;
	/**
	 * Set only when feed universal search is enabled, and then read by the FeedLoader in
	 * loadItems.
	 */
	private FeedManager feedManager;


	@Override
	protected int getLayoutId() {
		// This layout must provide the search_box, loading and universalSearchHelpTV views, and an
		// ExpandableListView as the list, because this class looks up those ids and casts
		// getListView() to ExpandableListView.
		return R.layout.universal_search;
	}


	@Override
	public boolean hasNavMenu() {
		return false;
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean hasDrawer() {
		return false;
	}
	
	@Override
	protected CharSequence getTitleText() {
		// The title is left blank; initContent also blanks the menu title.
		return "";
	}

	@Override
	protected void initContent() {
		// The list view is set up before the menu and banner. The menu returned by MenuFactory is
		// cast to BaseMenu on the next line, so a different menu type would throw
		// ClassCastException.
		initListView();
		navMenuHandler = (MenuFactory.create(23, getConference()));
		((BaseMenu) navMenuHandler).setTitle("");

		// The banner displayer is built from the app info, the banner view, the shared image cache
		// and the report tracker, under the key "Search".
		BannerBuilder bb = new BannerBuilder(getAppInfo(),getBannerView(),
				imageCache, getReportTracker());
		setBannerDisplayer(bb.build("Search"));
	}

	
	@Override
	public List loadItems(CharSequence constraint) {

		// A null or empty query returns null before either section collection is replaced, so the
		// groups from the previous search are left as they were.
		if (!StringUtils.isNotEmpty(constraint)) {
			return null;
		}
		String conString = constraint.toString();
		// Gets one list per matching group, in the order the blocks below run. More-info groups
		// are never added here, so this list can be shorter than sectionList.
		List results = new ArrayList();
		// Both collections are replaced on each search rather than cleared, so showResults must
		// read them after the search that filled them. The adapter reads these two, not the
		// returned results list.
		sectionList = new ArrayList<>();
		sectionItems = new HashMap<>();
		// Reused by the exhibitor, poster, presenter, app user and attendee blocks; each block
		// assigns it before reading it.
		List searchList = null;
		QueryParams qp;

		// feature enabled, then search for sessions
		if (getConfigInfo().hasPresentations()) {
			// sessions
			if (StringUtils.isTrue(getConfigInfo().getSessionProfilePage())) {
				// Sessions are gathered only when the session profile page flag is true, and their
				// group is added before the presentation group.
				List<PresentationData> sessions;
				try {
					// The only extra passed to searchWithSessions is the event ID, under the key
					// "appEventID".
					HashMap<String, String> extras = new HashMap<>();
					extras.put("appEventID", getConfigInfo().getAppEventID());

					boolean strict = getConfigInfo().enforceStrictSessions();
					// Empty search strings are passed, so the matching is done here in memory. For
					// example, the query "keynote" matches the session name "Opening Keynote"
					// because both are upper-cased, and only rows with a non-empty session ID are
					// kept.
					AbstractList<Presentation> searchResults =
							presentationManager.searchWithSessions("", "",
							getConference(), extras, strict);
					sessions = new ArrayList<>();

					for (Presentation p : searchResults) {
						if (StringUtils.isNotEmpty(p.getPresentationData().getSessionID()) &&
								p.getPresentationData().getSessionName().toUpperCase()
										.contains(conString.toUpperCase())) {
							sessions.add(p.getPresentationData());
						}
					}
					Collections.sort(sessions, new TitleComparator());
				} catch (SQLException e) {
					e.printStackTrace();
					sessions = new ArrayList<>();
				}
				if (sessions.size() > 0) {
					results.add(sessions);
					sectionList.add(sessionSection);
					sectionItems.put(sessionSection, sessions);
				}
			}

			// presentations
			List<PresentationData> searchResults = searchPresentations(conString);

			// filter private presentations
			List<PresentationData> filteredResults =
					PresentationUtils.filterOutPrivatePresentations(
							(StringUtils.isTrue(getConfigInfo().getSessionProfilePage()))? 
							PresentationUtils.filterOutBcfPresentations(searchPresentations(conString), 
							Collections.singletonList("M")) : searchResults, 
							getConfigInfo(), EventScribeApplication.getAccountDetails());

			// The list is sorted by title after filtering, so the group shows presentations in
			// title order no matter what order the query returned.
			Collections.sort(filteredResults, new TitleComparator());
			if (filteredResults.size() > 0) {
				results.add(filteredResults);
				sectionList.add(presentationSection);
				sectionItems.put(presentationSection, filteredResults);
			}
		}

		// feature enabled, then search for booths
		if (getConfigInfo().hasExhibitors()) {
			BoothQueryBuilder bqb = new BoothQueryBuilder();
			bqb.setEventId(getConference().getEventId());
			bqb.setSearchText(conString);
			bqb.setDataManager(boothDataManager);
			// size() is called on the result without a null check, so execute must return a list,
			// even an empty one.
			searchList = bqb.build(1)
					.execute();
			if (searchList.size() > 0) {
				results.add(searchList);
				sectionList.add(exhibitorSection);
				sectionItems.put(exhibitorSection, searchList);
			}
		}

		// feature enabled, then search for posters
		if (getConfigInfo().hasPosters()) {
			PosterQuery.Builder pqbBuilder = new PosterQuery.Builder();
			pqbBuilder.setAppEventId(getConference().getEventId());
			pqbBuilder.setSearchText(conString);
			pqbBuilder.setPosterDao(posterDao);
			// The query is built from the builder, which carries the event ID, the text and the
			// DAO.
			PosterQuery pqb = new PosterQuery(pqbBuilder);
			searchList = pqb.execute();
			if (searchList.size() > 0) {
				results.add(searchList);
				sectionList.add(posterSection);
				sectionItems.put(posterSection, searchList);
			}
		}

		// feature enabled, then search for presenters
		if (getConfigInfo().hasPresentations()) {
			// The filter is bound to the query text and honours the account's VIP visibility. It
			// is used only in the plain-text branch below.
			ItemFilter<PresenterData> presenterFilter =
					new PresenterFilter(accountSettings.canSeeVip())
					.forQuery(conString);
			qp = new QueryParams();
			qp.put("appEventID", getConference().getEventId());
			// The query sorts presenters by last name without regard to case; the format yields
			// "presenterLastName COLLATE NOCASE".
			qp.orderBy(String.format("%s COLLATE NOCASE", "presenterLastName"));
			// Three modes are checked in this order: a notes query, then an ARS query, then plain
			// text. A string that satisfies both special checks takes the notes branch. The two
			// special branches pass an empty query to the filter, so only the database condition
			// and the VIP rule decide what is kept.
			if (StringUtils.isNotesQuery(conString)) {
				ItemFilter<PresenterData> presenterNotesFilter =
						new PresenterFilter(accountSettings.canSeeVip())
						.forQuery("");
				// Presenters whose notes column equals the empty string are left out.
				qp.exclude("notes", "");

				searchList = presenterNotesFilter.filter(presenterRepository.query(qp), "");
			} else if (StringUtils.isArsQuery(conString, accountSettings)) {
				ItemFilter<PresenterData> presenterArsFilter =
						new PresenterFilter(accountSettings.canSeeVip())
						.forQuery("");
				// Only presenters with isARSSpeaker set to true are queried.
				qp.whereBoolean("isARSSpeaker", true);

				searchList = presenterArsFilter.filter(presenterRepository.query(qp), "");
			} else {
				searchList = presenterFilter.filter(presenterRepository.query(qp), conString);
			}
			if (searchList.size() > 0) {
				results.add(searchList);
				sectionList.add(presenterSection);
				sectionItems.put(presenterSection, searchList);
			}
		}

		// Poster Speaker query
		if (getConfigInfo().hasPosters()) {
			DefaultSpeakerQuery.Builder sqBuilder = new DefaultSpeakerQuery.Builder();
			sqBuilder.setEventId(getConference().getEventId());
			sqBuilder.setSearchText(conString);
			sqBuilder.setDataSource(posterSpeakerDao);
			DefaultSpeakerQuery psq = new DefaultSpeakerQuery(sqBuilder);
			// Poster speakers are kept in their own group, apart from presenters, and their rows
			// later open through the harvester presenter ID.
			List<PosterSpeakerListItem> psqResults = psq.execute();
			if (psqResults.size() > 0) {
				results.add(psqResults);
				sectionList.add(posterSpeakerSection);
				sectionItems.put(posterSpeakerSection, psqResults);
			}
		}

		// feature enabled, then search for app users
		if (getConfigInfo().hasAppUsers() && EventScribeApplication.getAccountDetails().
				hasAppUserAccess(getConfigInfo().getAppUserAccessLevels())) {
			// The gate is the same one onCreate uses to build appUserDao and appUserSection, so
			// neither is null here.
			AppUserQueryBuilder auqBuilder = new AppUserQueryBuilder();
			auqBuilder.setSearchText(conString);
			auqBuilder.setEventId(getConference().getEventId());
			auqBuilder.setAppUserDb(appUserDao);
			auqBuilder.setAccountSettings(accountSettings);
			// The empty braces create an anonymous subclass, which compiles whether AppUserQuery
			// is concrete or abstract.
			AppUserQuery auq = new AppUserQuery(auqBuilder) {};
			searchList = auq.execute();
			if (searchList.size() > 0) {
				results.add(searchList);
				sectionList.add(appUserSection);
				sectionItems.put(appUserSection, searchList);
			}
		}

		// feature enabled, then search for attendees
		if (getConfigInfo().hasAttendees()) {
			AttendeeQueryBuilder aqbBuilder = new AttendeeQueryBuilder();
			aqbBuilder.setSearchText(conString);
			aqbBuilder.setRepository(attendeeRepository);
			aqbBuilder.setEventId(getConference().getEventId());
			// The builder is given the text, the repository and the event ID, and build(1)
			// produces the query that runs.
			searchList = aqbBuilder.build(1).execute();
			if (searchList.size() > 0) {
				results.add(searchList);
				sectionList.add(attendeeSection);
				sectionItems.put(attendeeSection, searchList);
			}
		}


		if (getConfigInfo().hasWhosWho()){
			BaseWhoInteractor.Builder builder = new BaseWhoInteractor.Builder();
			builder.setKeyword(conString);
			builder.setAppEventId(getConference().getEventId());
			builder.setSource(whoDataSource);
			// A separate name is used because results already holds the grouped lists.
			List<WhoData> results2 = builder.build(1).execute();
			if (results2.size() > 0){
				results.add(results2);
				sectionList.add(whoSection);
				sectionItems.put(whoSection, results2);
			}
		}

		// documents search
		qp = new QueryParams();
		// The documents search has no feature check. It runs on every non-empty query, which is
		// why onCreate builds documentDao and documentSection unconditionally. It matches only
		// Active documents of this client and event.
		qp.put("appClientID", getConference().getClientId());
		qp.put("appEventID", getConference().getEventId());
		qp.put("status", "Active");

		if (StringUtils.isNotEmpty(conString)) {
			// A LIKE condition on the query text is added for each of the title, details and group
			// columns.
			qp.whereLike("title", conString);
			qp.whereLike("details", conString);
			qp.whereLike("group", conString);
		}

		List<DocumentData> documents = documentDao.query(qp);
		// Sort by order
		Collections.sort(documents, new DocumentOrderComparator());
		// Documents are listed in the order set by DocumentOrderComparator, not by title.
		if (documents.size() > 0) {
			results.add(documents);
			sectionList.add(documentSection);
			sectionItems.put(documentSection, documents);
		}

		// team members
		if (EventScribeApplication.getAccountDetails().hasTeamMemberAccess(getConfigInfo().
				getEventJson().getBoostSettings().getBoostTeamMemberRoles())) {
			// This access check matches the one in onCreate, so teamMemberManager and
			// teamMemberSection are set whenever this runs.
			qp = new QueryParams();
			qp.put("appClientID", getConference().getClientId());
			qp.put("appEventID", getConference().getEventId());
			qp.orderBy("lastName,firstName");

			// The database returns every team member of the client and event, sorted by last name
			// and then first name. The text match is applied in memory below.
			List<TeamMember> allMembers = teamMemberManager.query(qp);

			// Filter
			if (StringUtils.isNotEmpty(conString)) {
				allMembers = new TeamMemberSearchFilter().filter(allMembers, conString);
			}

			if (allMembers.size() > 0) {
				results.add(allMembers);
				sectionList.add(teamMemberSection);
				sectionItems.put(teamMemberSection, allMembers);
			}
		}

		// Feeds Search
		if (getConfigInfo().getEventJson().getFeedSettings().isHasUniversalSearch()) {
			// Uses the feedManager built in onCreate under the same feed setting. The null fourth
			// argument is passed as it stands, and the result of get() is cast without a check.
			FeedLoader feedLoader = new FeedLoader(feedManager, appUserDao, getConference().getEventId(), null);
			List<FeedData> feeds = (List<FeedData>) feedLoader.get();

			FeedSearchFilter feedFilter = new FeedSearchFilter();
			// Feed items are loaded in full and narrowed here by FeedSearchFilter.
			List<FeedData> filteredFeeds = feedFilter.filter(feeds, conString);

			if (filteredFeeds.size() > 0) {
				results.add(filteredFeeds);
				sectionList.add(feedSection);
				sectionItems.put(feedSection, filteredFeeds);
			}
		}


		// more info search
		if (getConfigInfo().getMoreInfo() != null) {
			// Each more-info block with at least one matching element gets its own group of type
			// 13, titled by that block. onChildClick has no case for type 13, so tapping these
			// rows navigates nowhere.
			List<MoreInfoData> moreInfoList = getConfigInfo().getMoreInfo().getMoreInfoDataList();
			for (MoreInfoData moreInfoData : moreInfoList) {
				ArrayList<MoreInfoElement> filteredElements = moreInfoData.getAllElementsFiltered(conString);
				if (filteredElements.size() != 0) {
					SearchSection infoSection =
							new SearchSection(13, moreInfoData.getTitle(), R.layout.event_more_info_row, 0);
					sectionList.add(infoSection);
					sectionItems.put(infoSection, filteredElements);
				}
			}
		}

		// The caller receives only the grouped lists. The section titles and layouts live in
		// sectionList and sectionItems.
		return results;
	}
	
	/**
	 * Performs a search of presentations and returns the matching results.
	 * @param conString the search query.
	 * @return A list of matching presentations.
	 */
	private List<PresentationData> searchPresentations(String conString) {
		
		// Search presentations.
		List<PresentationData> presentationList;
		
		// presentation query
		PresentationQueryBuilder presListBuilder =
		        new PresentationQueryBuilder();
		// This default query matches on the text and is executed only in the final else branch.
		presListBuilder.setEventId(getConference().getEventId());
		presListBuilder.setSearchText(conString);
		presListBuilder.setPresentationManager(presentationManager);

		DataSource<List<PresentationData>> dataSource = presListBuilder.build(1);
		
		// Check for ARS flag
		if (StringUtils.isArsQuery(conString, accountSettings)) {
			PresentationQueryBuilder psBuilder = new PresentationQueryBuilder();
			psBuilder.setEventId(getConference().getEventId());
			psBuilder.setSearchText("");
			psBuilder.setPresentationManager(presentationManager);
			DataSource<List<PresentationData>> presentationDataSource = psBuilder
					.build(1);
			
			presentationList = new ArrayList<>();
			for (PresentationData p : presentationDataSource.execute()) {
				if (p.getHasArs()) {
					presentationList.add(p);
				}
			}
		// check for Notes flag
		} else if (StringUtils.isNotesQuery(conString)) {
			// For a notes query, all presentations are fetched and only those with notes are kept;
			// TextUtils.isEmpty treats both null and "" as empty.
			PresentationQueryBuilder psBuilder = new PresentationQueryBuilder();
			psBuilder.setEventId(getConference().getEventId());
			psBuilder.setSearchText("");
			psBuilder.setPresentationManager(presentationManager);
			DataSource<List<PresentationData>> presentationDataSource = psBuilder
					.build(1);

			presentationList = new ArrayList<>();
			for (PresentationData p : presentationDataSource.execute()) {
				if (!TextUtils.isEmpty(p.getNotes())){
					presentationList.add(p);
				}
			}
		} else {
			// Plain text falls through to the query built above.
			presentationList = dataSource.execute();
		}

		return presentationList;
	}

	/**
	 * Repositories and sections are created only for the features that are enabled. loadItems
	 * checks the same conditions before it touches them, so it never uses a null DAO or section.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Section titles come from the configured labels. Only the presenter label falls back, to
		// "Speaker", when it is null or empty.
		labelProvider = new LabelProvider(getConfigInfo().getLabels());
		presenterLabel = labelProvider.getLabel(1);
		if (TextUtils.isEmpty(presenterLabel)) {
			presenterLabel = "Speaker";
		}
		exhibitorLabel = labelProvider.getLabel(10);
		posterLabel = labelProvider.getLabel(12);
		posterSpeakerLabel = labelProvider.getLabel(2);
		whosWhoLabel = getConfigInfo().getWhosWhoLabel();
		presentationSectionLabel = getConfigInfo().getLabelPresentationSection();

		attendeeLabel = labelProvider.getLabel(15);
		friendsLabel = getConfigInfo().getLabelFriends();
		// These two titles are fixed strings rather than configured labels.
		teamMembersLabel = "Team Members";
		sessionsLabel = "Sessions";
		// This must be built before loadItems runs, because the presenter, ARS and app-user
		// searches all read it.
		accountSettings = new AccountSettings(EventScribeApplication.getAccountDetails().getRole(),
				getConfigInfo().getEventJson().getBoostSettings());

		// Show presentations
		if (getConfigInfo().hasPresentations()) {
			// The manager, repository and config built here are used by the presentation, session
			// and presenter searches, which loadItems runs only under this same flag.
			presentationManager = new PresentationManager(getApplicationContext(), getConference());
			presenterRepository = new PresenterRepository(getApplicationContext(), getConference());
			presenterConfig = new PresenterConfig(getConfigInfo(), accountSettings, imageCache, imageOptions,
					presenterRepository, getConference());

			// The attribute mask is built by OR. Format "2" gives 13 | 0x400000 | 0x800000 =
			// 12582925, any other format with numbers gives 1024 | 12582912 = 12583936, and with
			// no numbers it is 12582912.
			int presAttrs = 0;
			if (getConfigInfo().hasPresentationNumbers()) {
				if ("2".equals(getConfigInfo().getPresNumberFormat())) {
					presAttrs |= 13;
				} else {
					presAttrs |= 1024;
				}
			}

			presAttrs |= 0x400000;
			presAttrs |= 0x800000;

			// The mask is 33554432 when speaker photos are shown and 0 otherwise.
			int spkrAttr = 0;
			if (getConfigInfo().showSpeakerPhotos()) {
				spkrAttr |= 33554432;
			}

			// Types 1, 2 and 12 are what onChildClick dispatches on. The session section reuses
			// the presentation mask.
			presentationSection = new SearchSection(1, presentationSectionLabel,
					R.layout.universal_presentation_row, presAttrs);
			presenterSection = new SearchSection(2, presenterLabel,
					R.layout.universal_presenter_row, spkrAttr);
			sessionSection = new SearchSection(12, sessionsLabel,
					R.layout.universal_session_row, presAttrs);
		}

		// Show posters
		if (getConfigInfo().hasPosters()) {
			// Both poster sections share the same mask, 134217728.
			posterDao = new PosterDao(getApplicationContext());
			posterSpeakerDao = new PosterSpeakerDao(getApplicationContext(),
					getConference());
			
			int sectionAttr = 0;
			
			sectionAttr |= 134217728;
			
			posterSection = new SearchSection(3, posterLabel, R.layout.universal_poster_row,
					sectionAttr);
			posterSpeakerSection = new SearchSection(4, posterSpeakerLabel,
					R.layout.universal_speaker_row, sectionAttr);
		}

		// Show booths
		if (getConfigInfo().hasExhibitors()) {
			boothDataManager = new BoothDataManager(getApplicationContext());
			// The mask starts at 8192. With exhibitor logos hidden it becomes 8192 | 67108864 =
			// 67117056.
			int sectionAttr = 8192;
			// Check hide logos
			if (getConference().getConfig().hideExLogos()) {
				sectionAttr |= 67108864;
			}
			exhibitorSection = new SearchSection(5, exhibitorLabel,
					R.layout.universal_exhibitor_row, sectionAttr);
		}

		// Show app users
		if (getConfigInfo().hasAppUsers() && EventScribeApplication.getAccountDetails().
				hasAppUserAccess(getConfigInfo().getAppUserAccessLevels())) {
			// The mask is 33554432 only when the app user image flag is exactly "1".
			int sectionAttr = "1".equals(getConfigInfo().getAppUserImageFlag())
					? 33554432
					: 0;

			appUserSection = new SearchSection(6, friendsLabel, R.layout.universal_app_user_row,
					sectionAttr);

			appUserDao = new AppUserDao(getApplicationContext());
		}

		if (getConfigInfo().hasAttendees()) {
			attendeeRepository =
					new AttendeeRepository(getApplicationContext());

			int sectionAttr = 0;
			// Show Attendee organization
			if (getConfigInfo().showAttendeeOrg()) {
				// When attendee organization display is on, the mask becomes 1073741824.
				sectionAttr |= 1073741824;
			}
			attendeeSection = new SearchSection(7, attendeeLabel, R.layout.universal_attendee_row,
					sectionAttr);
		}
		// Who's Who
		if(getConfigInfo().hasWhosWho()){
			whoDataSource = new WhoDataSource(getApplicationContext(), getConference());

			int sectionAttr = 0;
			// Who's Who rows reuse the presenter row layout, with a zero mask.
			whoSection = new SearchSection(8, whosWhoLabel, R.layout.universal_presenter_row,
					sectionAttr);
		}

		// Documents
		documentDao = new DocumentDao(getApplicationContext());
		int sectionAttr = 0;
		// The documents section is built here unconditionally, to match the unconditional
		// documents search.
		documentSection = new SearchSection(9, "Documents",
				R.layout.universal_document_row, sectionAttr);

		if (EventScribeApplication.getAccountDetails().hasTeamMemberAccess(getConfigInfo().
				getEventJson().getBoostSettings().getBoostTeamMemberRoles())) {
			// Team member rows use their own row layout under section type 10.
			teamMemberManager = new TeamMemberManager(getApplicationContext());
			teamMemberSection = new SearchSection(10, teamMembersLabel,
					R.layout.team_member_universal_search_row, 0);
		}

		if (getConfigInfo().getEventJson().getFeedSettings().isHasUniversalSearch()) {
			feedManager = new FeedManager(getApplicationContext());
			// Feed results use the feed_row layout; their rendering comes from the
			// FeedRecyclerBuilder passed to the adapter.
			feedSection = new SearchSection(11, "Activity Feed",
					R.layout.feed_row, 0);
		}
		// The search box gets focus as soon as the screen is created.
		findViewById(R.id.search_box).requestFocus();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void showLoadingState() {
		// With search text present, only the spinner shows. With none, only the help text shows.
		// In both cases the list stays hidden until showResults() reveals it.
		if (StringUtils.isNotEmpty(searchText)) {
			findViewById(R.id.loading).setVisibility(View.VISIBLE);
			getListView().setVisibility(View.GONE);
			findViewById(R.id.universalSearchHelpTV).setVisibility(View.GONE);
		} else {
			findViewById(R.id.loading).setVisibility(View.GONE);
			getListView().setVisibility(View.GONE);
			findViewById(R.id.universalSearchHelpTV).setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void showResults(List results) {

		// The adapter is built from sectionList and sectionItems. A fresh FeedManager is created
		// for the feed builder instead of the field, which stays null when feed search is off.
		adapter =
				new UniversalSearchExpandableListAdapter(this,
				sectionList,
				sectionItems,
				ImageLoaderFactory.create(0),
				getConference(),
				imageOptions,
				presenterConfig != null ? presenterConfig.getAdapterBuilder() : null,
				new FeedRecyclerBuilder(
						this, getConfigInfo().getEventJson().getFeedSettings(),
						imageCache, imageOptions,
						new ColorPair(getConfigInfo().getNavigationForegroundColor(), getConfigInfo().getNavigationBackgroundColor()),
						getConference(), EventScribeApplication.getAccountDetails(),
						new FeedManager(getApplicationContext())
				).build());
		((ExpandableListView) getListView()).setAdapter(adapter);

		((ExpandableListView) getListView()).setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			// Returning false reports the tap as not consumed, even after a screen has been
			// opened.
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition,
										long id) {
				// Dispatch is on the section type, not the group position, because sections appear
				// only when they have matches and their positions shift from one query to the
				// next. The cast in each case relies on the list stored under that section in
				// loadItems holding exactly that item type.
				switch (sectionList.get(groupPosition).getType()) {
					// Presentations open by their ID.
					case 1:
						Navigator.openPresentationDisplay(UniversalSearchActivity.this,
								((PresentationData) sectionItems.get(sectionList.get(groupPosition)).get(childPosition)).getId());
						break;

					// Session rows are PresentationData picked in loadItems for having a session
					// ID. The session screen is opened by its ID, date and title rather than by a
					// presentation ID.
					case 12:
						HashMap<String, String> map = new HashMap<>();
						PresentationData presentation = (PresentationData) sectionItems.get(sectionList.get(groupPosition)).get(childPosition);
						map.put("sessionId", presentation.getSessionID());
						map.put("date", presentation.getDate());
						map.put("sessionName", presentation.getTitle());
						// The session fields are passed as string parameters to search screen type
						// 9.
						Navigator.openSearchWithParams(UniversalSearchActivity.this, 9, map);
						break;

					case 2:
						PresenterData pData = (PresenterData) sectionItems
								.get(sectionList.get(groupPosition)).get(childPosition);
						// Presenter details open by the presenter ID.
						Navigator.openPresenterDetails(UniversalSearchActivity.this, pData.getId());
						break;

					case 3:
						// The whole PosterData object is handed to the poster display.
						Navigator.openPosterDisplay(UniversalSearchActivity.this,
								(PosterData) sectionItems.get(sectionList.get(groupPosition)).get(childPosition));
						break;

					case 4:
						PosterSpeakerListItem posterSpeakerData = 
								(PosterSpeakerListItem) sectionItems.
								get(sectionList.get(groupPosition)).get(childPosition);
						Navigator.openPosterSpeakerDetails(UniversalSearchActivity.this,
								posterSpeakerData.getHarvesterPresenterId());
						break;

					case 5:

						Bundle bundle = new Bundle();
						BoothData boothData = (BoothData) sectionItems
								.get(sectionList.get(groupPosition)).get(childPosition);
						// Exhibitor rows open the exhibitor hub with the booth ID under "boothId".
						bundle.putString("boothId", boothData.getBoothID());
						startActivity(ActivityIntents.createIntent(
								UniversalSearchActivity.this, ActivityType.EXHIBITOR_HUB, bundle));
						break;

					case 6:
						AppUser appUser = (AppUser) sectionItems
								.get(sectionList.get(groupPosition)).get(childPosition);
						// The whole AppUser object is passed to the details screen.
						Navigator.openAppUserDetails(UniversalSearchActivity.this, appUser);
						break;

					case 7:
						AttendeeData attendeeData =
								(AttendeeData) sectionItems.get(sectionList.get(groupPosition)).get(childPosition);
						Intent attendeeIntent = new Intent(UniversalSearchActivity.this, AttendeeDetailsActivity.class);
						// The whole AttendeeData object is sent as an extra, so it must match one
						// of Intent's putExtra overloads.
						attendeeIntent.putExtra("attendeeData", attendeeData);
						startActivity(attendeeIntent);
						break;

					case 8:
						WhoData whoData = (WhoData) sectionItems
								.get(sectionList.get(groupPosition)).get(childPosition);

						String whoID = whoData.getWhoID();
						Intent whoIntent = new Intent(UniversalSearchActivity.this, WhoDetailsActivity.class);
						// Who's Who details receive only the ID, under "whoId".
						whoIntent.putExtra("whoId", whoID);
						startActivity(whoIntent);
						break;
					case 9:
						DocumentData docData = (DocumentData) sectionItems
								.get(sectionList.get(groupPosition)).get(childPosition);
						Intent documentIntent = new Intent(UniversalSearchActivity.this, DocumentDetailsActivity.class);
						// The document detail screen receives the document ID under "documentId".
						documentIntent.putExtra("documentId", docData.getId());
						startActivity(documentIntent);
						break;
					case 10:
						TeamMember member = (TeamMember) sectionItems
								.get(sectionList.get(groupPosition)).get(childPosition);
						Intent teamMemberIntent = new Intent(UniversalSearchActivity.this, TeamMemberDetailsActivity.class);
						// Team member details receive the ID under "teamMemberId".
						teamMemberIntent.putExtra("teamMemberId", member.getTeamMemberId());
						startActivity(teamMemberIntent);
						break;
				}

				return false;
			}
		});
	}
	
	@Override
	protected void showResults() {
		// The list is shown and the spinner and help hidden only when there is search text;
		// otherwise the views stay as showLoadingState left them.
		if (StringUtils.isNotEmpty(searchText)) {
			findViewById(R.id.loading).setVisibility(View.GONE);
			getListView().setVisibility(View.VISIBLE);
			findViewById(R.id.universalSearchHelpTV).setVisibility(View.GONE);
		}
	}

	/**
	 * Row taps are handled by the child click listener set in showResults(List); this override
	 * does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {}
}
