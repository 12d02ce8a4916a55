/*
 * Shows one level of a poster browsing menu as a list of strings. The level is chosen by the
 * integer menuId from the launching intent, and is 3, the main menu, when that extra is absent.
 * filterItems rebuilds the shared items list, from configuration labels for the main menu or from
 * distinct column values queried through PosterDao for the others. displayItems wraps that list in
 * a new adapter. A tapped row is read back from the same list by position and opens a poster
 * search with a Bundle or another instance of this menu with a different menuId. Any build-code
 * restriction from the intent is applied to each query and passed on to the searches and sub-menus
 * opened from here.
 */
package com.velnevio.mydefaultpname.posters;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;
import com.velnevio.mydefaultpname.recycler.IndexEntry;
import com.velnevio.mydefaultpname.recycler.TextColorDecoration;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.banners.theme.MenuHandler;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Displays Posters.
 */

public class PosterMenuActivity extends BaseRecyclerActivity<String> {

	/**
	 * Required view looked up by the binding class; onCreate sets its background from the poster
	 * settings.
	 */
	@BindView(R.id.default_search_layout) RelativeLayout rootView;

	/**
	 * The three colours come from the poster settings in onCreate: header background and header
	 * text go to the section header decoration, and cellTextColor goes to every row's title in
	 * displayItems.
	 */
	private int headerBackgroundColor;

	private int headerTextColor;

	private int cellTextColor;

	private RecyclerViewAdapter<String> adapter = null;
    private int menuId = 0;
    /**
     * Rows currently shown; filterItems clears and refills this same instance and returns it, so
     * the adapter and onItemClick read one list.
     */
    private List<String> items = new ArrayList<String>();
    /**
     * Session names collected alongside items for menu 18, so a tapped position maps back to its
     * session; null until onResume creates it.
     */
    private ArrayList<String> sessionNames = null;

    private LabelProvider labels = null;
    private PosterFilter posterFilter = new PosterFilter();

    private String posterHnLabel = null;
    private String topicLabel = null;
    private String dateTimeLabel = null;

	private PosterDao posterDao = null;
	/**
	 * Build codes from the intent joined by "@@@", or null for no restriction.
	 */
	private String buildCodeFilter = null;
	private String presenterLabel = null;
	private RecyclerHeaderDecoration headerDecoration = null;

	// restricts the query to the build codes passed in the intent
	private void applyBuildCodeFilter(QueryParams eq) {
		// A null or empty filter leaves the query unrestricted; otherwise "A@@@B" becomes an IN
		// over ["A", "B"].
		if (StringUtils.isNotEmpty(this.buildCodeFilter)) {
			eq.addIn("buildCodeFilter", java.util.Arrays.asList(this.buildCodeFilter
							.split("@@@")));
		}
	}

    /**
     * Every search gets the search option and the build code filter; searchRowName names the extra
     * holding the term, e.g. "posterTrack" with the tapped track.
     */
    private void openSearch(int searchOption, String searchRowName, String searchTerm) {
        Bundle b = new Bundle();
        b.putInt("searchOption", searchOption);
        b.putString("buildCodeFilter", this.buildCodeFilter);
        b.putString(searchRowName, searchTerm);
        Navigator.openPosterSearchWithBundle(this, b);
    }

	/**
	 * Queries the distinct, non-empty values of one column within the current event, ordered by
	 * that column; excluding "" means later substring(0, 1) calls on these values always have a
	 * character to take.
	 */
	private QueryParams createQuery(String distinctRowName) {
		QueryParams eq = new QueryParams();
		eq.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

		eq.selectColumns(distinctRowName);
		eq.orderBy(distinctRowName);
		eq.exclude(distinctRowName, "");
		eq.distinct(true);

		return eq;
	}

    /**
     * Shared by menus 12 and 21; unlike tracks and topics, the filter text is not applied to
     * dates.
     */
    private void addPosterDates() {
        QueryParams eq = createQuery("posterDate");
        eq.orderBy("posterStartTimeUNIX");
        applyBuildCodeFilter(eq);

        for (PosterData pd : posterDao.query(eq)) {
            items.add(pd.getPosterDate());
        }
    }

    @Override
	protected void initContent() {
		// The title is chosen by menuId; an id not listed in the switch leaves the title empty.
		MenuHandler mHandler = MenuFactory.create(
				16, getConference());
		this.navMenuHandler = mHandler;
		String title = "";
		switch (this.menuId){
			case 18: // poster sessions
				title = getConfigInfo().getLabelBrowseByPosterSession();
				break;
			case 11: // poster tracks
				title = getConfigInfo().getLabelPosterTrack();
				break;
            case 12: // poster days
                title = getConfigInfo().getLabelBrowseByPosterDay();
                break;
            case 3: // main menu
				title = this.labels.getLabel(12);
                break;
            case 20: // topics
                title = this.topicLabel;
                break;
		}
		((BaseMenu) mHandler).setTitle(title);

        setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker())
                .build("Posters"));
    }

	@Override
	public List<String> filterItems(CharSequence filterText) {
		// items is reused between calls, so it must be emptied before each rebuild.
		this.items.clear();

		QueryParams eq;

		switch (this.menuId) {

		// Rows appear in this order, each only when its config flag allows, except the poster
		// title row, which is always present; onItemClick matches these same label strings.
		case 3: // main menu

			if (this.getConfigInfo().showPosterHN()) {
				this.items.add(posterHnLabel);
			}

            if (this.getConfigInfo().showBrowsebyDateTime()) {
                this.items.add(dateTimeLabel);
            }

			if (this.getConfigInfo().showBrowseByPosterDay()) {
				this.items.add(getConfigInfo().getLabelBrowseByPosterDay());
			}

			if (this.getConfigInfo().showPosterTracks()) {
				this.items.add(getConfigInfo().getLabelPosterTrack());
			}

			if (this.getConfigInfo().showBrowsebyTopic()) {
				this.items.add(topicLabel);
			}

			if (this.getConfigInfo().showBrowseByPosterNumber()) {
				this.items.add(getConfigInfo().getLabelBrowseByPosterNumber());
			}

			this.items.add(this.getConfigInfo().getLabelPosterTitle());

			if (this.getConfigInfo().showBrowseByPosterPresenter()) {
				this.items.add(this.presenterLabel);
			}

			if (this.getConfigInfo().showPosterFavs()) {
				this.items.add(this.getConfigInfo().getLabelPosterBookmarked());
			}

			if (this.getConfigInfo().showDownloadedPosters()
					&& StringUtils.isTrue(this.getConfigInfo()
							.getShowPosterImages())) {
				this.items.add(this.getConfigInfo()
						.getLabelPosterDwonloaded());
			}

			if (StringUtils.isTrue(this.getConfigInfo().getShowPosterSessions())) {
				this.items.add(this.getConfigInfo()
						.getLabelBrowseByPosterSession());
			}

			break;

		case 18: // poster sessions

		    eq = createQuery("posterSessionName");
			applyBuildCodeFilter(eq);

		    // items and sessionNames grow in step, so position i in one refers to the same session
		    // in the other.
		    for (PosterData pd : posterDao.query(eq)) {
                this.items.add(pd.getPosterSessionName());
                this.sessionNames.add(pd.getPosterSessionName());
            }
			break;

		case 11: // poster tracks

			eq = createQuery("posterTrack");
			applyBuildCodeFilter(eq);

			List<String> trackList = new ArrayList<String>();
			// Track names pass the text filter before they are capitalised.
			for (PosterData pd : this.posterFilter.filter(
					posterDao.query(eq), filterText)) {
			    String posterTrack = pd.getPosterTrack();
			    if (posterTrack != null) {
                    // Only the first character is upper-cased, e.g. "genomics" becomes "Genomics".
                    posterTrack = posterTrack.substring(0, 1).toUpperCase() + posterTrack.substring(1);
                }
				trackList.add(posterTrack);
			}
			
			// Sorted again because capitalising can change String order: "bio" sorts after "Cell",
			// but "Bio" sorts before it.
			Collections.sort(trackList);

			this.items.addAll(trackList);

			break;

        // Menus 21 and 12 list the same dates and differ only in the search option opened on tap.
        case 21: // browse by date
            this.addPosterDates();
            break;

		case 20: // topics

			eq = createQuery("topic");
			applyBuildCodeFilter(eq);
			List<PosterData> pdList = this.posterFilter.filter(
					this.posterDao.query(eq), filterText);

			for (PosterData pd : pdList) {

				// Only the "&#39;" entity is turned back into an apostrophe.
				this.items.add(pd.getTopic().replace("&#39;", "'"));

			}
			break;
		case 12: // poster days
            this.addPosterDates();
            break;

		}

		return this.items;
	}

	@Override
	protected List<IndexEntry> getIndexItems() {
		// Adds an entry each time the upper-cased first letter changes, e.g. ["Apple", "avocado",
		// "Beet"] gives (A, 0) and (B, 2); each letter forms one run only when items are ordered.
		ArrayList<IndexEntry> indexItems = new ArrayList<>();

		String lastChar = "";
		for (int i = 0; i < this.items.size(); i++) {
			String item = this.items.get(i).substring(0, 1).toUpperCase();
			if (!lastChar.equalsIgnoreCase(item)){
				indexItems.add(new IndexEntry(item, i));
				lastChar = item;
			}
		}
		return indexItems;
	}

	/**
	 * Reads the menu to show from the intent and applies the poster colour
	 * settings.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The DAO, labels, menuId and build code filter are set before super.onCreate, so they are
		// already in place if the base class builds content while it runs.
		this.posterDao = new PosterDao(getApplicationContext());
		this.labels = new LabelProvider(getConfigInfo().getLabels());

		PosterSettings ps = this.getConfigInfo().getEventJson()
				.getPosterSettings();

		presenterLabel = this.labels
				.getLabel(17);

		this.posterHnLabel = labels.getLabel(33);
		this.topicLabel = labels.getLabel(34);
		this.dateTimeLabel = labels.getLabel(35);

		this.buildCodeFilter = getIntent().getStringExtra("buildCodeFilter");
		// A missing extra falls back to 3, the main menu.
		menuId = getIntent().getIntExtra("menuId", 3);
		super.onCreate(savedInstanceState);

		setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		ps = this.getConfigInfo().getEventJson().getPosterSettings();
		rootView.setBackground(new ColorDrawable(ps.getBackgroundColor()));
		headerBackgroundColor = ps.getHeaderBackgroundColor();
		headerTextColor = ps.getHeaderTextColor();
		cellTextColor = ps.getCellTextColor();

		setFilterTextColor(ps.getForegroundColor());

		setSideIndexColors(ps.getIndexForegroundColor(), ps.getIndexBackgroundColor());

		// Sections start empty and displayItems fills them only for the track menu, so other menus
		// draw no headers.
		headerDecoration = new RecyclerHeaderDecoration(getResources()
				.getDimensionPixelSize(R.dimen.recycler_header_height), true,
				headerBackgroundColor, headerTextColor);
		headerDecoration.setSections(Collections.emptyList());
		//noinspection ConstantConditions
		getRecyclerView().addItemDecoration(headerDecoration);

		// Warns without blocking the menu, since poster data may still be incomplete.
		if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
			Toast.makeText(
					this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}
	}

	/*
	 * Opens the search or sub-menu that belongs to the selected row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position indexes the items list filled by filterItems, which is the list handed to the
		// adapter.
		String selected = this.items.get(position);

		switch (this.menuId) {
        case 12: // poster days
            openSearch(7, "posterDate", selected);
            break;

		case 18: // poster sessions
			String posterSessionName = this.sessionNames.get(position);
			// The literal "All Posters" session opens option 2 with no search row instead of a
			// session search.
			if (posterSessionName.equals("All Posters")) {
				openSearch(2, null, null);
			} else {
				openSearch(8, "posterSession", posterSessionName);
			}

			break;

        case 21: // browse by date
            openSearch(11, "posterDate", selected);
            break;
		case 11: // poster tracks
            openSearch(3, "posterTrack", selected);
			break;

		case 20: // topics
			openSearch(10, "topic", selected);
			break;

		case 3: // main menu
			// Both the bundle and filterMap carry the build code filter, so searches and sub-menus
			// keep the same restriction.
			Bundle b = new Bundle();
			b.putString("buildCodeFilter", this.buildCodeFilter);

            HashMap<String, String> filterMap = new HashMap<>();
            filterMap.put("buildCodeFilter", buildCodeFilter);

			// The tapped text is compared with each label in turn and the first match wins, so if
			// two labels have identical text the earlier branch is taken.
			if (selected.equals(getConfigInfo().getLabelPosterTitle())) {
                b.putInt("searchOption", 1);
                Navigator.openPosterSearchWithBundle(this, b);
			} else if (selected.equals(getConfigInfo()
					.getLabelBrowseByPosterDay())) {
                Navigator.openPosterMenu(this, 12, filterMap);
			} else if (selected.equals(getConfigInfo()
					.getLabelBrowseByPosterNumber())) {
                b.putInt("searchOption", 2);
                Navigator.openPosterSearchWithBundle(this, b);

			} else if (selected.equals(getConfigInfo()
					.getLabelBrowseByPosterSession())) {
                Navigator.openPosterMenu(this, 18, filterMap);
			} else if (selected.equals(getConfigInfo().getLabelPosterTrack())) {
                Navigator.openPosterMenu(this, 11, filterMap);
			} else if (selected.equals(this.presenterLabel)) {
                Navigator.openPosterSpeakers(this);
			} else if (selected
					.equals(getConfigInfo().getLabelPosterBookmarked())) {
                b.putInt("searchOption", 5);
                Navigator.openPosterSearchWithBundle(this, b);
			} else if (selected
					.equals(getConfigInfo().getLabelPosterDwonloaded())) {
                b.putInt("searchOption", 6);
                Navigator.openPosterSearchWithBundle(this, b);
			} else if (selected.equals(this.posterHnLabel)) {
                b.putInt("searchOption", 9);
                Navigator.openPosterSearchWithBundle(this, b);
			} else if (selected.equals(this.topicLabel)) {
                Navigator.openPosterMenu(this, 20, filterMap);
            } else if (selected.equals(this.dateTimeLabel)) {
                Navigator.openPosterMenu(this, 21, filterMap);
            }
			break;
		}
	}

	@Override
	public void onResume() {
		// Recreated on every resume, before the base class resumes; filterItems for menu 18
		// appends to it, so it must not be null by then.
		this.sessionNames = new ArrayList<>();
		super.onResume();
	}

	@Override
	public boolean hasSearchBox() {
		// Only tracks and topics pass the filter text to posterFilter, so only they show a search
		// box.
		switch (this.menuId) {
		case 11:
		case 20:
			return true;
		default:
			return false;
		}
	}

	@Override
	protected boolean isPosterSearch() {
		return menuId == 11;
	}

	@Override
	public void displayItems(List<String> items) {
		// The side index and section headers are only for tracks, whose rows are sorted; each
		// header is a row's upper-cased first letter.
		if (menuId == 11) {
			setSideIndexEnabled(true);
			SectionIndexer<String> sectionIndexer = new SectionIndexer<>(items, new SectionIndexer.HeaderTextProvider<String>() {
				@Override
				public CharSequence call(String input) {
					return input.substring(0,1).toUpperCase();
				}
			});
			headerDecoration.setSections(sectionIndexer.getSections());
		} else {
			setSideIndexEnabled(false);
		}

		// A new adapter is built on every call, with row clicks going to this activity.
		TextColorDecoration decorator = new TextColorDecoration(new RecyclerDecoration(), cellTextColor);
		RecyclerAdapterBuilder<String> rab = new RecyclerAdapterBuilder<>();
		rab.setItems(items);
		rab.setTitleBinder(decorator);
		rab.setLayout(R.layout.recycler_title_row);
		rab.setOnItemClickListener(this);
		this.adapter = rab.build(this);
		getRecyclerView().setAdapter(adapter);
	}

	@Override
	public boolean hasBookmarkFilter() {
		return false;
	}
}
