/*
 * Lists presenters in a recycler view, sorted by last name with letter section headers and a side
 * index; tapping one opens a presentation search for that presenter. Optional schedule code extras
 * narrow the list to presenters scheduled on presentations carrying those codes. filterItems
 * builds and runs the query, then applies the text filter. displayItems stores the result in
 * presenterList and builds the adapter and headers. onItemClick and getIndexItems read that stored
 * list, so both depend on displayItems having run first.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountSettings;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.banners.theme.BaseMenu;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presenters.PresenterConfig;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterFilter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.recycler.IndexEntry;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;
import com.velnevio.mydefaultpname.recycler.RecyclerViewAdapter;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;
import com.velnevio.nagc2018.R;

import com.velnevio.mydefaultpname.images.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.List;

public class PresenterSearchActivity extends BaseRecyclerActivity<PresenterData> {

	private RecyclerViewAdapter<PresenterData> presenterAdapter = null;
	private PresenterRepository presenterDao = null;
	private ImageOptions ibo = ImageOptionsFactory.create(true, true, true);

	/**
	 * Each schedule code extra may be null, one code, or several codes joined by "@@@";
	 * filterItems narrows the list by them.
	 */
	private String scheduleCode2 = null;
	private String scheduleCode3 = null;
	private String scheduleCodeApp = null;

	private PresenterConfig presenterListFactory = null;

	/**
	 * Set by displayItems; onItemClick and getIndexItems index into it by position.
	 */
	private List<PresenterData> presenterList = null;

	private RecyclerHeaderDecoration headerDecoration = null;

	private AccountSettings boostAccount = null;

	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory.create(16, getConference());
		String title = getConfigInfo().getLabelSearchBySpeaker();

		BaseMenu menu = (BaseMenu) navMenuHandler;
		menu.setTitle(title);

		BannerBuilder banner = new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker());
		setBannerDisplayer(banner.build("Presentations"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		presenterDao = new PresenterRepository(getApplicationContext(), getConference());
		scheduleCode2 = getIntent().getStringExtra("scheduleCode2");
		scheduleCode3 = getIntent().getStringExtra("scheduleCode3");
		scheduleCodeApp = getIntent().getStringExtra("scheduleCodeApp");
		// The adapter builder used in displayItems comes from this PresenterConfig.
		presenterListFactory = new PresenterConfig(getConfigInfo(), new AccountSettings(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings()), imageCache, ibo, presenterDao, getConference());

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		setLayoutManager(linearLayoutManager);

		// Draws letter headers from the sections that displayItems sets, using the
		// recycler_header_height dimension.
		headerDecoration = new RecyclerHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_header_height), true);
		getRecyclerView().addItemDecoration(headerDecoration);
		boostAccount = new AccountSettings(EventScribeApplication.getAccountDetails().getRole(), getConfigInfo().getEventJson().getBoostSettings());
	}

	@Override
	public boolean hasSearchBox() {
		return true;
	}

	@Override
	public boolean hasBookmarkFilter() {
		return true;
	}

	@Override
	protected boolean isPosterSearch() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Bundle bundle = new Bundle();
		// Only non-empty schedule codes are passed on, together with the tapped presenter's id and
		// search option 8.
		if (StringUtils.isNotEmpty(scheduleCode2)) {
			bundle.putString("scheduleCode2", scheduleCode2);
		}
		if (StringUtils.isNotEmpty(scheduleCode3)) {
			bundle.putString("scheduleCode3", scheduleCode3);
		}
		if (StringUtils.isNotEmpty(scheduleCodeApp)) {
			bundle.putString("scheduleCodeApp", scheduleCodeApp);
		}
		bundle.putString("presenterId", presenterList.get(i).getId());
		bundle.putInt("searchOption", 8);

		Navigator.openPresentationSearch(this, bundle);
	}

	@Override
	public void displayItems(List<PresenterData> items) {
		presenterList = items;

		RecyclerAdapterBuilder<PresenterData> builder = presenterListFactory.getAdapterBuilder();
		builder.setItems(items);
		builder.setOnItemClickListener(this);
		presenterAdapter = builder.build(this);

		getRecyclerView().setAdapter(presenterAdapter);

		setSideIndexEnabled(true);
		// Section text is the upper-cased first letter of the last name, e.g. "smith" gives "S";
		// substring(0, 1) needs a non-empty name, which filterItems excludes in both query paths.
		SectionIndexer indexer = new SectionIndexer<PresenterData>(items, new SectionIndexer.HeaderTextProvider<PresenterData>() {
			@Override
			public CharSequence call(PresenterData s) {
				return s.getLn().substring(0, 1).toUpperCase();
			}
		});
		headerDecoration.setSections(indexer.getSections());

	}

	@Override
	public List<PresenterData> filterItems(CharSequence cs) {
		QueryParams presenterParams = new QueryParams();
		presenterParams.put("appEventID", getConference().getEventId());
		// bookmarkFilterOn limits results to bookmarked presenters in both query paths.
		if (bookmarkFilterOn) {
			presenterParams.put("bookmarked", "1");
		}

		//remove null last names
		presenterParams.exclude("presenterLastName", null);
		//remove empty last names
		presenterParams.exclude("presenterLastName", "");

		presenterParams.orderBy(String.format("%s COLLATE NOCASE", "presenterLastName"));

		List<PresenterData> presenterDataList;
		// With any schedule code present, presenters are found in two steps. A raw join through
		// ScheduleData finds distinct presenter ids on this event's presentations, then a normal
		// query loads those ids sorted by last name. The raw SQL's lastName <> '' also drops NULL
		// names, since that comparison is never true for NULL.
		if (StringUtils.isNotEmpty(scheduleCode2) || StringUtils.isNotEmpty(scheduleCodeApp) || StringUtils.isNotEmpty(scheduleCode3)) {
			BaseDao dao = presenterDao;
			String query = String.format("SELECT distinct PresenterData.PresenterID FROM PresentationData, ScheduleData, PresenterData WHERE PresenterData.PresenterID = ScheduleData.SchedulePresenterID AND PresenterData.presenterLastName <> '' AND ScheduleData.SchedulePresentationID = PresentationData.PresentationID AND PresentationData.appEventId = '%s'",
					escapeSql(getConference().getEventId()));
			if (StringUtils.isNotEmpty(scheduleCode2)) {
				// Values are escaped before splitting, so each code keeps its doubled quotes. One
				// code becomes an equality test; "A@@@B" becomes in ('A', 'B') by joining the
				// codes with "', '" inside one pair of quotes.
				String[] codes = escapeSql(scheduleCode2).split("@@@");
				if (codes.length == 1) {
					query = ImageOptionsFactory.newStringBuilder(query).append(String.format(" and PresentationData.scheduleCode2 = '%s'", escapeSql(scheduleCode2))).toString();
				} else {
					query = ImageOptionsFactory.newStringBuilder(query).append(String.format(" and PresentationData.scheduleCode2 in ('%s') ", TextUtils.join("', '", codes))).toString();
				}
			}
			if (StringUtils.isNotEmpty(scheduleCode3)) {
				String[] codes = escapeSql(scheduleCode3).split("@@@");
				if (codes.length == 1) {
					query = ImageOptionsFactory.newStringBuilder(query).append(String.format(" and PresentationData.scheduleCode3 = '%s'", escapeSql(scheduleCode3))).toString();
				} else {
					query = ImageOptionsFactory.newStringBuilder(query).append(String.format(" and PresentationData.scheduleCode3 in ('%s') ", TextUtils.join("', '", codes))).toString();
				}
			}
			if (StringUtils.isNotEmpty(scheduleCodeApp)) {
				String[] codes = escapeSql(scheduleCodeApp).split("@@@");
				if (codes.length == 1) {
					query = ImageOptionsFactory.newStringBuilder(query).append(String.format(" and PresentationData.scheduleCodeApp = '%s'", escapeSql(scheduleCodeApp))).toString();
				} else {
					query = ImageOptionsFactory.newStringBuilder(query).append(String.format(" and PresentationData.scheduleCodeApp in ('%s') ", TextUtils.join("', '", codes))).toString();
				}
			}
			// Each raw row is a String array whose first column is the presenter id.
			List rows = dao.rawQuery(query);
			ArrayList<String> presenterIds = new ArrayList<>(rows.size());
			for (int i = 0; i < rows.size(); i++) {
				presenterIds.add(((String[]) rows.get(i))[0]);
			}
			QueryParams idParams = new QueryParams();
			idParams.addIn("presenterID", presenterIds);
			if (bookmarkFilterOn) {
				idParams.put("bookmarked", "1");
			}
			idParams.orderBy("PresenterLastName COLLATE NOCASE ");
			presenterDataList = dao.query(idParams);
		} else {
			presenterDataList = presenterDao.query(presenterParams);
		}

		// Text search runs in memory on the loaded rows, with VIP visibility from the viewer's
		// boost settings passed to the filter.
		return new PresenterFilter(boostAccount.canSeeVip()).forQuery(cs).filter(presenterDataList, cs);
	}

	// doubles single quotes so values can sit inside quoted SQL literals
	private static String escapeSql(String value) {
		// Null passes through unchanged; "O'Neil" becomes "O''Neil".
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected List<IndexEntry> getIndexItems() {
		// Emits one entry per change of first letter, pointing at the first presenter with that
		// letter; for Adams, Allen, Baker it yields A at 0 and B at 2. This relies on
		// presenterList being sorted by last name.
		List<IndexEntry> indexes = new ArrayList<IndexEntry>();
		String lastLetter = "";
		for (int i = 0; i < presenterList.size(); i++) {
			String l = presenterList.get(i).getLn().substring(0, 1).toUpperCase();
			if (!lastLetter.equalsIgnoreCase(l)) {
				indexes.add(new IndexEntry(l, i));
				lastLetter = l;
			}
		}
		return indexes;
	}
}
