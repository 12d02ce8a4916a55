/*
 * A filterable exhibitor list that switches among three orderings kept in orderingState: by name,
 * by booth number, or as a list of keyword strings. Mode changes arrive as EventBus events; each
 * handler clears the category and search box, sets the mode, then reloads with refreshList.
 * queryBooths builds QueryParams from the mode and filters and stores the sorted rows in booths.
 * showResults then picks an adapter for the mode. Bookmark and visited events patch matching rows
 * in booths in place, and row clicks are posted back out as selection events.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseListFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.booths.BoothNameComparator;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.utils.BoothIndexComparator;
import com.velnevio.nagc2018.R;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitorListFragment2 extends BaseListFragment {

	/**
	 * Null means no category restriction; when set, queryBooths matches it against companyKeywords
	 * and showResults uses it as the nav title.
	 */
	String categoryFilter = null;
	private BoothDataManager boothRepository = null;

	private ListAdapter adapter = null;
	private boolean visitedOnly = false;
    private ImageView visitedFilterIcon = null;

	private TextView titleText = null;
	private TextView subtitleText = null;
	private TextView footerText = null;
    private EditText searchBox = null;

	private static final int BOOTH_DEFAULT_MODE = 2;
	private static final int BOOTH_INDEX_MODE = 1;
	private static final int BOOTH_BOOKMARKED_MODE = 3;
	/**
	 * Read by queryBooths, showResults and onItemClick, so each must see the same mode or the
	 * adapter's item type and the cast in onItemClick disagree.
	 */
	private volatile int orderingState = BOOTH_DEFAULT_MODE;

	/**
	 * Last query result, shared by showResults, the adapter and the bookmark and visited handlers,
	 * which mutate its rows in place.
	 */
	private List<BoothData> booths = null;

 	//------------------------------- //
	// LIFECYCLE						//
	//------------------------------- //

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boothRepository = new BoothDataManager(EventScribeApplication.getInstance());

        if (savedInstanceState != null) {
            // Falls back to default mode when the bundle has no saved ordering.
            orderingState = savedInstanceState.getInt("orderingState", BOOTH_DEFAULT_MODE);
            categoryFilter = savedInstanceState.getString("categoryState");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceStage) {
		View contentView = super.onCreateView(inflater, container, savedInstanceStage);

        // The filter icon gets its click listener here, as soon as the view is created, so
        // toggleVisitedFilter can swap its image later.
        visitedFilterIcon = (ImageView)findView(R.id.visited_filter);
        visitedFilterIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleVisitedFilter(v);
            }

        });

		searchBox = (EditText) findView(R.id.search_box);
		
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


	}

	@Override
	protected void setupBanner() {
		// Casts the host activity to BaseEventActivity for its report tracker, so the fragment
		// expects to live in that activity type.
		showBanner(new BannerBuilder(getBannerContext(),
                getBannerContainer(),
				this.imageLoader,
                ((BaseEventActivity)getActivity())
                        .getReportTracker()
        ).build("Expo"));
	}

	@Override
	public void onResume() {
		super.onResume();

		setIndexVisible(isIndexAvailable());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("orderingState", orderingState);
        outState.putString("categoryState", categoryFilter);
	}

 	//------------------------------- //
	// DATA							//
	//------------------------------- //
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void showResults(List result){
		if ((getActivity() != null) &&
			(getActivity() instanceof BaseEventActivity)){
			if (StringUtils.isNotEmpty(categoryFilter)) {
				((BaseEventActivity) getActivity()).setNavTitle(categoryFilter);
			} else {
				((BaseEventActivity) getActivity()).setNavTitle("");
			}
		}
		
		int letterSubtitles = 1;

		// This mode shows plain strings from getKeywords, so it gets a letter-section adapter, not
		// a booth adapter.
		if (orderingState == BOOTH_BOOKMARKED_MODE) {
			adapter = new LetterSectionAdapter(
					getActivity(), 
					R.layout.exhibitor_category_row, 
					result, 
					true);
			
			getListView().setAdapter(adapter);
			
		} else {
			
			// Other modes read the booths field filled by queryBooths, not the passed result, and
			// broadcast the same list to subscribers.
			EventBus.getDefault()
					.post(new BoothListEvent(booths));
			
			if (orderingState == BOOTH_INDEX_MODE) {
				// Booth-number mode passes 2 to the adapter; both other booth modes pass 1.
				letterSubtitles = 2;
			} else {
				letterSubtitles = 1;
			}

			adapter = new BoothSectionAdapter(
					getActivity(), 
					R.layout.exhibitor_search_row, 
					booths, 
					boothRepository,
					orderingState, 
					true, 
					this.imageLoader,
					getConference().getConfig().showExBooths(),
					getConference().getConfig().hideExLogos(), getConference(), letterSubtitles);
			getListView().setAdapter(adapter);
		}

	}

	@Override
	public List queryBooths(CharSequence query) {

		QueryParams params = new QueryParams();
		params.put("appEventID", 
					getAppEventId());

		// Returns before any visited, booth-number, category or search filters are added, so those
		// settings have no effect in this mode.
		if (orderingState == BOOTH_BOOKMARKED_MODE) {
			return boothRepository.getKeywords(
					params, 
					query);
		}

		// visited or not visited
		if (visitedOnly) {
			params.put("visited", 
						"1");
		}

		// only booths with a booth number
		if (orderingState == BOOTH_INDEX_MODE) {
			// Keeps only rows whose booth number is not empty; rows numbered "0" are dropped
			// later, after sorting.
			params.exclude("companyBoothNumber", 
						"");
		}

		// category filter
		params.put("isExhibitor", 
					"1");
		if (categoryFilter != null) {
			params.whereLike("companyKeywords", 
						categoryFilter);
		}

		// bookmarked only
		if (this.bookmarkedOnly) {
			params.put("bookmarked", 
						"1");
		} 
		
		if (StringUtils.isNotEmpty(query)) {
			// The search text is matched against the name and both description columns.
			params.whereLike("companyName",
						query.toString());
			params.whereLike("companyDescriptionLong",
						query.toString());
			params.whereLike("companyDescriptionShort", 
						query.toString());
		}

		// Rows with an empty company name are always left out.
		params.exclude("companyName", 
					"");
		booths = boothRepository
				.query(params);

		// Sorting
		if (orderingState != BOOTH_DEFAULT_MODE) {
			// sort by booth
			Collections.sort(
					booths, 
					new BoothIndexComparator());
		} 
		
		if (orderingState == BOOTH_INDEX_MODE) {
			for (int i=0; i < booths.size(); i++) {
				if ("0".equals(booths.get(i).getCompanyBoothNumber())) {
					// Stepping i back after a removal rechecks the element that shifted into slot
					// i; for numbers "0","0","12", both zeros are removed and "12" stays.
					booths.remove(i);
					i--;
				}
			}
		} 

		// Default mode is the only one sorted by name.
		if (orderingState == BOOTH_DEFAULT_MODE) {
			//sort by name
			Collections.sort(booths, 
					new BoothNameComparator());
		}

		return booths;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BookmarkChangedEvent event) {
	        // A bookmark change that arrives before the first query is ignored.
	        if (booths == null) return;
	        for (BoothData l: booths) {
	                // Copies the new flag onto the first row with the same booth id, then
	                // refreshes the adapter so the row redraws.
	                if (l.getBoothID().equals(event.getBooth().getBoothID())) {
                        l.setBookmarked(event.getBooth().getBookmarked());
	                        break;
	                }
	        }
	        
	        ((BaseAdapter)adapter).notifyDataSetChanged();
	}
	
 	//------------------------------- //
	// LOGIC						//
	//------------------------------- //
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {
		
		// a category row posts the selected category, a booth row posts the selected booth
		Object o = null;

		// In this mode the adapter holds category strings, so a click posts the category;
		// otherwise it posts the clicked booth's id.
		if (orderingState == BOOTH_BOOKMARKED_MODE) {
			o = (String) adapter.getItem(position);
			EventBus.getDefault()
					.post(new CategorySelectedEvent((String)o));
		} else {
			o = (BoothData) adapter.getItem(position);
			EventBus.getDefault()
					.post(new BoothSelectedEvent(((BoothData)o)
										.getBoothID()));
		}
	}
	
	@Override
	public boolean supportsFilter() {
		return true;
	}

    public void toggleVisitedFilter(View v) {
		// Flips the visited-only flag, swaps the icon image to match, then reloads so queryBooths
		// adds or drops the visited condition.
		if (!visitedOnly) {
			// set to visited only
			this.imageLoader.displayImage(
					visitedFilterIcon, 
					"drawable://2131231376");
			visitedOnly = true;
		} else {
			this.imageLoader.displayImage(visitedFilterIcon, "drawable://2131231375");
			visitedOnly = false;
		}
				
		// reload the list
		refreshList(searchText);

    }
	
	private void clearSearchBox() {
		if (searchBox != null) {
			searchBox.setText(
					null);
		}
	}

	/**
	 * Category mode hides the visited and bookmark filters because queryBooths ignores them in
	 * this mode.
	 */
	private void enableBookmarkedMode() {
		// The mode is set before refreshList so the reload queries with it; the visited and
		// bookmark filter controls are hidden because this mode's query ignores them.
		orderingState = BOOTH_BOOKMARKED_MODE;
		visitedFilterIcon.setVisibility(
								View.GONE);
        findView(R.id.bookmark_filter).setVisibility(
                                View.GONE);
        refreshList(searchText);
	}
	
	@Override
	public String getFragmentName() {
		return FragmentType.EXHIBITOR_LIST.getName();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CategoryClearEvent event) {
		// Clearing the category before the reload stops the old category from still filtering the
		// list.
		categoryFilter = null;
		clearSearchBox();
		enableBookmarkedMode();
	}

	private void enableDefaultMode() {
		// Re-shows the filter controls that category mode hid, then reloads with the current
		// search text.
		orderingState = BOOTH_DEFAULT_MODE;
		visitedFilterIcon.setVisibility(
								View.VISIBLE);
        findView(R.id.bookmark_filter).setVisibility(
                                View.VISIBLE);
        refreshList(searchText);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(DefaultModeEvent event) {
		categoryFilter = null;
		clearSearchBox();
		enableDefaultMode();
		setIndexVisible(isIndexAvailable());
	}

	private void enableBoothIndexMode() {
		// Same control restore as default mode, but the reload keeps only booths with a booth
		// number, sorted by it.
		orderingState = BOOTH_INDEX_MODE;
		visitedFilterIcon.setVisibility(
								View.VISIBLE);
        findView(R.id.bookmark_filter).setVisibility(
                                View.VISIBLE);
        refreshList(searchText);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothIndexEvent event) {
		categoryFilter = null;
		clearSearchBox();
		enableBoothIndexMode();

		// Runs after the mode change because isIndexAvailable reads orderingState.
		setIndexVisible(isIndexAvailable());
	}



    @Override
    public boolean isSearchEnabled() {
        return true;
    }

	@Override
	protected boolean isIndexAvailable() {
		// False only when the config hides the booth index and the list is in booth-number mode;
		// in name or keyword mode it is true even if the index is hidden.
		return !getConference().getConfig().getEventJson().getExpoSettings().isBoothIndexHidden() || this.orderingState != BOOTH_INDEX_MODE;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothVisitedEvent event) {
        // Mirrors the bookmark handler: copies the visited flag onto the matching row and redraws
        // the list.
        if (booths == null) return;
        for (BoothData l: booths) {
                if (l.getBoothID().equals(event.getBooth().getBoothID())) {
                        l.setVisited(event.getBooth().getVisited());
                        break;
                }
        }
        
        ((BaseAdapter)adapter).notifyDataSetChanged();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.exhibitor_list_frag;
	}
	
}
