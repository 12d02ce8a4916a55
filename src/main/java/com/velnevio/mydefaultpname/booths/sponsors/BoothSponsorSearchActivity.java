/*
 * Lists the current event's sponsor booths and opens a sponsor's website when its row is tapped.
 * loadItems queries booths for the event marked as sponsors, ordered by numeric sponsor level, and
 * keeps them in the booths field. showResults builds a ListableAdapter from that same field, with
 * row items made by SponsorItemFactory and a logo-hiding flag taken from the conference config, so
 * it relies on loadItems having run first. Filtering, sorting and refresh are switched off.
 */
package com.velnevio.mydefaultpname.booths.sponsors;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.listable.ListableAdapter;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.nagc2018.R;
import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.List;

public class BoothSponsorSearchActivity extends BaseListActivity {

	/**
	 * Kept so onItemClick can map a tapped position back to its BoothData.
	 */
	private ListAdapter adapter = null;
	/**
	 * Written by loadItems and read by showResults; both must refer to this one list.
	 */
	private List<BoothData> booths = null;
	private BoothDataManager boothLoader = null;
	private LabelProvider labels;
	private ImageOptions imageOptions = ImageOptionsFactory.create(true, true, true);

	public boolean isFilterEnabled() {
		return false;
	}

	@Override
	public boolean isSortEnabled() {
		return false;
	}

	@Override
	public boolean isRefreshEnabled() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sponsor_search;
	}

	@Override
	protected void initViews() {
		navMenuHandler = MenuFactory.create(16, getConference());
		((BaseMenu) navMenuHandler).setTitle(StringUtils.defaultIfEmpty(labels.getLabel(45), getString(R.string.sponsors)));

		setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache,
				getReportTracker()).build("Default"));
	}

	@Override
	public List loadItems(CharSequence constraint) {
		QueryParams qp = new QueryParams();
		qp.put("appEventID", getConference().getEventId());
		qp.put("isSponsor", "1");
		// The CAST sorts levels as numbers, so level "10" comes after "2", not before it as a text
		// sort would place it.
		qp.orderBy("CAST(sponsorLevel AS REAL)");
		booths = boothLoader.query(qp);
		return booths;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// labels must exist before super.onCreate, which may call initViews, where
		// labels.getLabel is read.
		labels = new LabelProvider(getConfigInfo().getLabels());
		super.onCreate(savedInstanceState);

		// Created after super.onCreate; loadItems reads this field, so it must be set before any
		// query runs.
		boothLoader = new BoothDataManager(getApplicationContext());

		// Only a message is shown; the list still loads with whatever booths are already stored.
		if (EventScribeApplication.getAccountDetails()
				.isExhibitorsDownloaded() == false) {
			StringUtils.showMessage(this,
					getString(R.string.event_info_downloading));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// adapter is set only in showResults, so a click before binding would fail on a null
		// adapter.
		BoothData b = (BoothData) adapter.getItem(arg2);
		// Rows with a null or empty website do nothing on tap.
		if (b.getCompanyWebsite() != null && !b.getCompanyWebsite().equals("")) {
			Navigator.openUrlExternal(this, b.getCompanyWebsite());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void showResults(List sponsors) {
		// Starts at zero, so each row follows booth.hasLogo unless the config hides all logos.
		int flags = 0;
		if (getConference().getConfig()
				.hideExLogos()) {
			// flag that hides the sponsor logos
			flags |= 67108864;
		}

		// The adapter is built from the booths field filled by loadItems, not from the
		// sponsors argument.
		setResultsAdapter(adapter = new ListableAdapter<>(this, R.layout.booth_sponsor_list_header, R.layout.listable_booth_sponsor_search_list, booths, new SponsorItemFactory(getConference(), flags), imageCache, imageOptions));

	}

}
