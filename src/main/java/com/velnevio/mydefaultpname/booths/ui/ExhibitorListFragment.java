/*
 * Shows the exhibitor list in one of three modes held in orderingState: booths grouped by
 * booth-number range, booths grouped by name letter, or a letter-grouped list of category
 * keywords. queryBooths builds the database filter and stores its result in the booths field, and
 * in booth modes showResults builds the sectioned adapter from that field, while in category mode
 * it uses the keyword list it is passed. EventBus events drive the switches: choosing a category
 * shows its booths in name mode, clearing it returns to the keyword list, and visited or bookmark
 * changes patch the loaded booths in place. Mode and category are kept in the saved state.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.Context;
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

public class ExhibitorListFragment extends BaseListFragment {
	
	/**
	 * The keyword that booths must match; null means no category filter.
	 */
	String category = null;
	
	private BoothDataManager boothRepo = null;
	private ListAdapter adapter = null;
	private boolean visitedFilterOn = false;
	private ImageView visitedFilter = null;
	private TextView titleView = null;
	private TextView subtitleView = null;
	private TextView emptyView = null;
	private EditText searchBox = null;
	
	private volatile int orderingState = 2; //1 = by booth section, 2 = by name section, 3 = by category
	
	/**
	 * The result of the last booth query; it stays null until a booth-mode query runs, and a
	 * category-mode query leaves it unchanged.
	 */
	private List<BoothData> booths = null;
	
	/**
	 * Hides the visited and bookmark filters, which play no part in the keyword query, and
	 * requeries with the current search text.
	 */
	private void switchToCategoryMode() {
		orderingState = 3;
		visitedFilter.setVisibility(View.GONE);
		findView(R.id.bookmark_filter).setVisibility(View.GONE);
		
		refreshList(this.searchText);
	}
	
	/**
	 * Sets name-section mode (2) and shows the filters again before requerying.
	 */
	private void switchToBoothMode() {
		orderingState = 2;
		visitedFilter.setVisibility(View.VISIBLE);
		findView(R.id.bookmark_filter).setVisibility(View.VISIBLE);
		refreshList(this.searchText);
	}	
	
	
	@Override
	protected void setupBanner() {
		BannerBuilder bb =
				new BannerBuilder(getBannerContext(), getBannerContainer(), imageLoader, 
						((BaseEventActivity) getActivity()).getReportTracker());
			showBanner(bb.build("Expo"));
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.exhibitor_list_frag;
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}

	@Override
	public boolean supportsFilter() {
		return true;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onAttach(final Context activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boothRepo = new BoothDataManager(EventScribeApplication.getInstance());

		// The fragment needs an arguments Bundle here; a saved state then overrides both values,
		// including with a null category.
		category = super.getArguments().getString("categoryArg");
		
		if (savedInstanceState != null) {
			orderingState = savedInstanceState.getInt("orderingState", orderingState);
			category = savedInstanceState.getString("categoryState");
		}
		
        
		
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View v = super.onCreateView(inflater, container, savedInstanceState);

		visitedFilter = (ImageView)findView(R.id.visited_filter);
		visitedFilter.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { toggleVisitedFilter(v);} });

		searchBox = (EditText)findView(R.id.search_box);
		
		// A mode restored in onCreate has not gone through switchToCategoryMode, so the filters
		// are hidden here as well.
		if (orderingState == 3) {
			visitedFilter.setVisibility(View.GONE);
			findView(R.id.bookmark_filter).setVisibility(View.GONE);
		}
		
		return v;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CategorySelectedEvent event) {
		category = event.getCategory();
		
		if (searchBox != null) {
			searchBox.setText(null);
		}
		
		switchToBoothMode();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CategoryClearEvent event) {
		category = null;
		
		if (searchBox != null) {
			searchBox.setText(null);
		}
		switchToCategoryMode();
	}
	
	@Override
	public void showResults(List data) {
		
		// The title shows the current category, or is set to empty when there is none.
		if (getActivity() != null && getActivity() instanceof BaseEventActivity) {
			if (StringUtils.isNotEmpty(category)) {
				((BaseEventActivity)getActivity()).setNavTitle(category);
			} else {
				((BaseEventActivity)getActivity()).setNavTitle("");
			}
		}
		
		if (orderingState == 3) {
			adapter = new LetterSectionAdapter(
					getActivity(), R.layout.exhibitor_category_row, 
					data, true);
		
			getListView().setAdapter(adapter);
		} else {
			// Booth modes publish the loaded booths and build the adapter from the booths field
			// rather than from data; orderingState 1 maps to range grouping (2) and any other
			// booth mode to letter grouping (1).
			EventBus.getDefault().post(new BoothListEvent(booths));
			
			int mode = 1;
			if (this.orderingState == 1) {
				mode = 2;
			}
			
			adapter = new BoothSectionAdapter(
					getActivity(), R.layout.exhibitor_search_row, 
					booths, boothRepo, orderingState, true, imageLoader, 
					getConference().getConfig().showExBooths(), getConference().getConfig().hideExLogos(),
					getConference(), mode);
		
			getListView().setAdapter(adapter);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
            int position, long id) {
		
		// In category mode the rows are keyword strings and a click selects that category;
		// otherwise the row is a BoothData and its ID is posted.
		if (orderingState == 3) {
			EventBus.getDefault().post(new CategorySelectedEvent((String)adapter.getItem(position)));
		} else {
			EventBus.getDefault().post(new BoothSelectedEvent(((BoothData)adapter.getItem(position)).getBoothID()));	
		}
	}	
	
	@Override
	public String getFragmentName() {
		return FragmentType.EXHIBITOR_LIST.getName();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		refreshData(true);
	}
	
	@Override
	public void onSaveInstanceState(final Bundle state) {
		super.onSaveInstanceState(state);
		state.putInt("orderingState", orderingState);
		state.putString("categoryState", category);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BoothVisitedEvent e) {
		// Updates only the first booth with a matching ID and redraws; in category mode no booths
		// are loaded.
		if (booths == null) return;
		for (BoothData b : booths) {
			if (b.getBoothID().equals(e.getBooth().getBoothID()) ) {
				b.setVisited(e.getBooth().getVisited());
				break;
			}
		}
		
		((BaseAdapter)adapter).notifyDataSetChanged();
	}
	
	/**
	 * The same in-place update as for visits, applied to the bookmark flag; only the first booth
	 * with the ID changes.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BookmarkChangedEvent e) {
		if (booths == null) return;
		for (BoothData b : booths) {
			if (b.getBoothID().equals(e.getBooth().getBoothID()) ) {
				b.setBookmarked(e.getBooth().getBookmarked());
				break;
			}
		}
		
		((BaseAdapter)adapter).notifyDataSetChanged();
	}
	
	
    /**
     * Flips the visited filter and its icon, then requeries so the visited=1 condition is added or
     * dropped.
     */
    public void toggleVisitedFilter(View button) {
    	if (!visitedFilterOn) {
            imageLoader.displayImage(visitedFilter, "drawable://2131231376");
            visitedFilterOn = true;
    	}
        else {
            imageLoader.displayImage(visitedFilter, "drawable://2131231375");
            visitedFilterOn = false;
    	}
    	
    	refreshList(this.searchText);
    }	
    

	@Override
	public List queryBooths(CharSequence query) {
		QueryParams qp = new QueryParams();
		qp.put("appEventID", getAppEventId());
	
		if (orderingState == 3) {
			
			return boothRepo.getKeywords(qp, query);
			
		}
		
		if (visitedFilterOn) {
			qp.put("visited", "1"); 
		}
		
		if (orderingState == 1) {
			qp.exclude("companyBoothNumber", "");
		}
		
		qp.put("isExhibitor", "1");
		
		if (category != null) {
			qp.whereLike("companyKeywords", category);
		}
		
		if (bookmarkedOnly) {
			qp.put("bookmarked", "1");
		}
		
		if (StringUtils.isNotEmpty(query)) {
			qp.whereLike("companyName", query.toString());
		}
		
		qp.exclude("companyName", "");
		
		booths = boothRepo.query(qp);
		
		// Category mode has already returned, so only booth-number mode gets this sort; name mode
		// is sorted below.
		if (orderingState != 2) {
			Collections.sort(booths, new BoothIndexComparator());
		}

		if (orderingState == 1) {
			// Booths numbered "0" are removed as well; stepping i back rechecks the element that
			// moved into the freed slot, so two "0" booths in a row are both removed.
			for (int i = 0; i < booths.size(); i++) {
				if ("0".equals(booths.get(i).getCompanyBoothNumber())) {
					booths.remove(i);
					i--;
				}
			}
		}
		
		if (orderingState == 2) {
			Collections.sort(booths, new BoothNameComparator());
		}
		
		
		// The same list stays in booths, so showResults and the event handlers work on what is
		// returned here.
		return booths;
	}
		
}
