/*
 * Hosts the searchable people list and hands loading, adapters, labels and detail navigation to
 * whichever ListFilter is current. The first presenter is created before super.onCreate, so it
 * already exists if base-class setup calls initViews, which reads its label. Footer radio buttons
 * replace the presenter by tag. A presenter can also push another through showFilter, which keeps
 * the old one in previousPresenter so the back button can return to it. Each switch registers this
 * activity as listener, updates the bookmark control and menu, and reruns the search with the
 * current text.
 */
package com.velnevio.mydefaultpname.whoswho.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.activities.FilterListener;
import com.velnevio.mydefaultpname.activities.ListFilter;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.footerfilter.FilterFooter.FilterFooterBuilder;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.whoswho.WhoDataSource;
import com.velnevio.nagc2018.R;

import java.util.List;

public class SearchWhoActivity extends BaseListActivity implements FilterListener,
        RadioGroup.OnCheckedChangeListener {

	private WhoDataSource whoSource = null;

	/**
	 * Answers loadItems and item clicks; it is set on the first line of onCreate and only replaced
	 * after that.
	 */
	private ListFilter currentPresenter = null;
	/**
	 * Set only by showFilter and cleared when the button tagged "0" is chosen; onBackPressed
	 * restores it.
	 */
	private ListFilter previousPresenter = null;

	public boolean isFilterable() {
		return false;
	}

	@Override
	public boolean isSearchEnabled() {
		return true;
	}
	
	@Override
	protected boolean isHomeEnabled() {
		return true;
	}

	@Override
	protected void initViews() {
		navMenuHandler = MenuFactory.create(16, getConference());
		String title = currentPresenter.getLabel(null);
		((BaseMenu)navMenuHandler).setTitle(title);
		setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(),
				imageCache, getReportTracker()).build("People"));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Clears the outgoing presenter's query and listener before it is replaced.
		currentPresenter.reset();
		
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		// The button's tag is the type string handed to createPresenter; "0" is the plain people
		// list, so the back target is dropped.
		String type = (String) rb.getTag();
		currentPresenter =  StringUtils.createPresenter(type, getConference(), rb.getText().toString());
		if (type.equals("0")) {
			previousPresenter = null;
		}
		
		currentPresenter.setListener(this);
		
		if (getSupportActionBar() != null) {
			setNavTitle(currentPresenter.getLabel(null));
		}
		if (currentPresenter.hasBookmark()) {
			showBookmark();
		} else {
			hideBookmark();
		}

		invalidateMenu();
		// searchText is the base class's current search text, so the new presenter loads with
		// whatever the user has already typed.
		performSearch(searchText);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		currentPresenter = StringUtils.createPresenter("0", getConference(), getConference().getConfig().getWhosWhoLabel());
		
		super.onCreate(savedInstanceState);
		
		whoSource = new WhoDataSource(getApplicationContext(), getConference());

		// Only shows a toast; the activity carries on and the list still loads.
		if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
			StringUtils.showToast(this, "Event Information is still being downloaded.  Please be patient.");
		}
		
		// The filter footer is added only when the configuration lists who's-who filters; its
		// buttons report to onCheckedChanged.
		if (StringUtils.isNotEmpty(getConfigInfo().getWhosWhoFilters())) {
			FilterFooterBuilder builder = new FilterFooterBuilder(this);
			builder.setStyle(getConfigInfo().getHomeScreenVersion());
			builder.setButtonColor(getConfigInfo().getNavFgColor());
			builder.setBackgroundColor(getConfigInfo().getNavBgColor());
			builder.setCheckedListener(this);
			builder.setAnchorView(findViewById(R.id.holder));
			builder.setContainer((ViewGroup) findViewById(R.id.default_search_layout));
			builder.setItems(getConfigInfo().getWhoFilterMap());
			builder.build().addFooter();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		currentPresenter.reset();
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		currentPresenter.openDetails(this, position);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reruns the search on each resume, so the list reflects data or bookmarks that changed
		// while the activity was away.
		performSearch(searchText);
	}

	@Override
	public void showFilter(ListFilter presenter) {
		// Detaches this activity from the outgoing presenter before keeping that presenter as the
		// back target.
		currentPresenter.setListener(null);
		previousPresenter = currentPresenter;
		currentPresenter = presenter;
		currentPresenter.setListener(this);
		if (currentPresenter.hasBookmark()) {
			showBookmark();
		} else {
			hideBookmark();
		}
		invalidateMenu();
		performSearch(searchText);
	}

	@Override
	protected boolean hasBookmarkFilter() {
		return currentPresenter.hasBookmark();
	}

	@Override
	public List loadItems(CharSequence constraint) {
		return currentPresenter.search(constraint, whoSource, bookmarkFilterOn);
	}

	@Override
	public void onBackPressed() {
		// Back returns to the saved presenter only when the current one reports itself nested;
		// otherwise the activity closes as normal.
		if (currentPresenter.isNested() && previousPresenter != null) {
			currentPresenter = previousPresenter;
			currentPresenter.setListener(this);
			performSearch(searchText);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void showResults(List result) {
		// The result list is ignored; the presenter builds its adapter from the results it stored
		// during search.
		setResultsAdapter(currentPresenter.createAdapter(this));
	}
}
