/*
 * Shows the searchable people list. Every query, adapter and tap goes through whichever ListFilter
 * is held in currentFilter. The footer's radio buttons swap that filter for the one FilterFactory
 * returns for the checked button's tag. When a value list is tapped, the filter calls showFilter
 * with filter "0": that becomes current, the value list moves to previousFilter and the footer
 * hides. Back swaps them again. Each switch clears the adapter and reruns the search with the
 * current search text.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.activities.ListFilter;
import com.velnevio.mydefaultpname.appusers.AppUserDao;
import com.velnevio.mydefaultpname.appusers.ui.filter.FilterFactory;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.nagc2018.R;

import java.util.List;

public class AppUserSearchActivity extends BaseListActivity implements FilterListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Created in onCreate and handed to every filter search through loadItems.
     */
    private AppUserDao al = null;
    private LabelProvider labelProvider = null;
    private ListFilter currentFilter = null;
    /**
     * The filter that Back returns to after showFilter. It is null until the first drill-down and
     * is cleared again when footer tab "0" is checked.
     */
    private ListFilter previousFilter = null;
    /**
     * Read from the "favorites" intent extra and passed to FilterFactory, so the factory's filters
     * are built bookmarked-only when it is true.
     */
    private boolean favoritesOnly = false;
    private FilterFactory filterFactory = null;
    private FilterFooter footerFilter = null;
    /**
     * Tag of the checked footer button. It is saved in onSaveInstanceState and handed back to the
     * footer builder in onCreate.
     */
    private String selectedFooter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        favoritesOnly = this.getIntent().getBooleanExtra("favorites", false);

        filterFactory = new FilterFactory(getConference(), favoritesOnly,
                new AccountSettings(
                        EventScribeApplication.getAccountDetails().getRole(),
                        getConfigInfo().getEventJson().getBoostSettings()));

        // Filter "0" is the starting filter. It is assigned before super.onCreate so currentFilter
        // is already set whenever the overrides below read it; they make no null check.
        currentFilter = filterFactory.getFilter("0");

        super.onCreate(savedInstanceState);

        // Restoring the saved tag lets the footer builder below re-select the same button after
        // the activity is recreated.
        if (savedInstanceState != null) {
            selectedFooter = savedInstanceState.getString("selectedFooter");
        }
        al = new AppUserDao(getApplicationContext());

        // This only warns the user; the list still loads with whatever app users are stored so
        // far.
        if (!EventScribeApplication.getAccountDetails().isAppUserDownloaded()) {
            Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
        }
        final FilterFooter.FilterFooterBuilder footerBuilder = new FilterFooter.FilterFooterBuilder(this);
        footerBuilder.setStyle(getConfigInfo().getHomeScreenVersion());
        footerBuilder.setButtonColor(getConfigInfo().getNavFgColor());
        footerBuilder.setBackgroundColor(getConfigInfo().getNavBgColor());
        footerBuilder.setCheckedListener(this);
        // The footer is anchored to R.id.holder and added into the default search layout, with one
        // button per entry of the configured app-user filter map.
        footerBuilder.setAnchorView(AppUserSearchActivity.this.findViewById(R.id.holder));
        footerBuilder.setContainer((ViewGroup) findViewById(R.id.default_search_layout));
        footerBuilder.setItems(getConfigInfo().getAppUserFilterMap());
        footerBuilder.setSelectedValue(selectedFooter);
        footerFilter = footerBuilder.build();
        footerFilter.addFooter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset runs after super.onDestroy: it clears the active filter's query and drops its
        // listener, so the filter no longer points back at this activity.
        currentFilter.reset();
    }

    @Override
    protected void initViews() {
        labelProvider = new LabelProvider(this.getConfigInfo().getLabels());
        navMenuHandler = MenuFactory.create(16, getConference());

        ((BaseMenu) navMenuHandler).setTitle(labelProvider.getLabel(5));

        setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker()).build("People"));
    }

    protected boolean isFastScrollEnabled() {
        return true;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public List loadItems(CharSequence s) {
        // The base class's bookmark toggle reaches the filter as favoritesOnly; FilterBase then
        // adds bookmarked = 1, and the field-value filters ignore it.
        return currentFilter.search(s, al, bookmarkFilterOn);
    }

    public boolean isIndexEnabled() {
        return false;
    }

    @Override
    protected boolean hasBookmarkFilter() {
        // The field-value filters return false here and the default filter returns the inverse of
        // bookmarkedOnly, so the toggle only shows on the people list when it is not already
        // favorites-only.
        return currentFilter.hasBookmark();
    }

    @Override
    public void onBackPressed() {
        // Example: on a country list the user taps a country, so filter "0" becomes current and
        // the country list is kept. Filter "0" is nested, so Back restores the country list and
        // the footer. On the country list itself isNested is false, so Back leaves the screen.
        if (currentFilter.isNested() && previousFilter != null) {
            currentFilter = previousFilter;
            footerFilter.setFooterVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
            return;
        }

        // The listener is attached again because showFilter set it to null on this same filter
        // when it was left.
        currentFilter.setListener(this);
        performSearch(searchText);
    }

    @Override
    public void showFilter(ListFilter p) {
        // Detaching the outgoing filter stops it from calling back into the activity while it
        // waits in previousFilter.
        currentFilter.setListener(null);
        previousFilter = currentFilter;
        currentFilter = p;
        p.setListener(this);
        footerFilter.setFooterVisibility(View.GONE);

        if (currentFilter.hasBookmark()) {
            showBookmark();
        } else {
            hideBookmark();
        }

        // Clearing the adapter first keeps rows of the old filter's type from staying on screen
        // until the new search finishes.
        setResultsAdapter(null);

        performSearch(searchText);
    }

    @Override
    public void showResults(List l) {
        // The list argument is not used; the adapter is built from the results or values the
        // filter stored during its own search.
        setResultsAdapter(currentFilter.createAdapter(this));
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // The filter decides what a tap does: the people list opens that person's details, and a
        // value list drills down into filter "0".
        currentFilter.openDetails(this, position);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The outgoing filter's query and listener are cleared before the filter is replaced.
        currentFilter.reset();
        final String footerName = (String) group.findViewById(checkedId).getTag();
        currentFilter = filterFactory.getFilter(footerName);
        selectedFooter = footerName;
        // Choosing tab "0" forgets any drill-down, so Back from that list leaves the activity
        // instead of returning to an earlier value list.
        if (footerName.equals("0")) {
            previousFilter = null;
        }
        currentFilter.setListener(this);
        if (currentFilter.hasBookmark()) {
            showBookmark();
        } else {
            hideBookmark();
        }
        setResultsAdapter(null);
        performSearch(searchText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search reruns on every resume, not only when the activity is created.
        performSearch(searchText);
    }

    @Override
    protected void onSaveInstanceState(
            Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is the key that onCreate reads back from savedInstanceState.
        outState.putString("selectedFooter", selectedFooter);
    }

}
