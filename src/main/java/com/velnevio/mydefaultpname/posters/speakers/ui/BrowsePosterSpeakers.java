/*
 * Lists poster presenters. The visible items, bookmark control, adapter and detail navigation are
 * all delegated to the current ListFilter. A new filter comes from SpeakerFilterFactory when a
 * footer radio button is checked, or from a filter itself through showFilter when it opens a
 * nested view. Back from a nested filter restores the single remembered previous filter. On every
 * switch the old filter's listener is cleared and the activity registers on the new one. The
 * checked footer value survives recreation through the saved instance state.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.activities.ListFilter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter.FilterFooterBuilder;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDao;
import com.velnevio.mydefaultpname.posters.speakers.ui.filter.SpeakerFilterFactory;
import com.velnevio.nagc2018.R;

import java.util.List;

public class BrowsePosterSpeakers extends BaseListActivity implements FilterListener, RadioGroup.OnCheckedChangeListener {
    
    private LabelProvider labels = null;
    private PosterSpeakerDao dataSource = null;

    /**
     * Set before super.onCreate and never cleared, so the handlers below dereference it without
     * checks.
     */
    private ListFilter currentFilter = null;
    /**
     * Only one earlier filter is kept, and each showFilter overwrites it.
     */
    private ListFilter previousFilter = null;
    /**
     * Tag of the checked footer button. It is restored in onCreate and passed to the footer
     * builder so the same button is selected after recreation.
     */
    private String selectedFooter = null;

    @Override
    protected void initViews() {
        labels = new LabelProvider(getConfigInfo().getLabels());
        navMenuHandler = MenuFactory.create(16, getConference());
        ((BaseMenu)navMenuHandler).setTitle(labels.getLabel(4));
        setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker())
                .build("People"));
    }

    @Override
    public List loadItems(CharSequence term) {
        // The bookmark-only state comes from the inherited bookmarkFilterOn, and the filter
        // decides how to apply it.
        return currentFilter.search(term, dataSource, bookmarkFilterOn);
    }

    @Override
    public boolean hasBookmarkFilter() {
        return currentFilter.hasBookmark();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity unless the current filter is nested and a previous filter is
        // remembered.
        if (currentFilter.isNested() && previousFilter != null) {
            currentFilter = previousFilter;
            currentFilter.setListener(this);
            refreshList();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Detaching first keeps the replaced filter from calling back into this activity.
        currentFilter.setListener(null);
        // Each footer button's tag holds the filter name for the factory. "0" is the default
        // filter also used at startup, and choosing it forgets the previous filter.
        String filterName = (String)group.findViewById(checkedId).getTag();
        currentFilter = SpeakerFilterFactory.createFilter(filterName, getConference().getEventId());
        if ("0".equals(filterName)) {
            previousFilter = null;
        }
        selectedFooter = filterName;
        currentFilter.setListener(this);
        
        // The bookmark control's visibility follows whichever filter is now current.
        if (currentFilter.hasBookmark()) {
            showBookmark();
        } else {
            hideBookmark();
        }
        
        refreshList();
        refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so any call from the base setup into hasBookmarkFilter finds
        // a filter rather than null.
        currentFilter = SpeakerFilterFactory.createFilter("0", getConference().getEventId());
        super.onCreate(savedInstanceState);
        
        if (savedInstanceState != null) {
            selectedFooter = savedInstanceState.getString("selectedFooter");
        }
        
        dataSource = new PosterSpeakerDao(getApplicationContext(), getConference());
        
        // Only a notice; setup continues either way.
        if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
            Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
        }
        
        // The footer is added only when the configuration lists poster presenter filters. Its
        // buttons come from the filter map and report checks to onCheckedChanged.
        if (StringUtils.isNotEmpty(getConfigInfo().getPosterPresenterFilters())) {
            FilterFooterBuilder builder = new FilterFooterBuilder(this);
            builder.setStyle(getConfigInfo().getHomeScreenVersion());
            builder.setButtonColor(getConfigInfo().getNavFgColor());
            builder.setBackgroundColor(getConfigInfo().getNavBgColor());
            builder.setCheckedListener(this);
            builder.setAnchorView(findViewById(R.id.holder));
            builder.setContainer((ViewGroup)findViewById(R.id.default_search_layout));
            builder.setItems(getConfigInfo().getPosterPresenterFilterMap());
            builder.setSelectedValue(selectedFooter);
            builder.build().addFooter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener leaves the filter without a reference to the destroyed activity.
        currentFilter.setListener(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The current filter resolves the position, since it also builds the adapter on screen.
        currentFilter.openDetails(this, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSearchVisibility(true);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedFooter", selectedFooter);
    }

    @Override
    public void showFilter(ListFilter filter) {
        // Called by a filter to open a nested one. The outgoing filter becomes previousFilter,
        // which onBackPressed returns to.
        currentFilter.setListener(null);
        previousFilter = currentFilter;
        currentFilter = filter;
        currentFilter.setListener(this);
        
        if (currentFilter.hasBookmark()) {
            showBookmark();
        } else {
            hideBookmark();
        }
        
        refreshList();
        refreshList();
    }

    @Override
    public void showResults(List items) {
        // The adapter comes from the current filter rather than from items.
        setResultsAdapter(currentFilter.createAdapter(this));
    }

    @Override
    public boolean isFilterEnabled() {
        return true;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public boolean isFooterVisible() {
        return false;
    }

}
