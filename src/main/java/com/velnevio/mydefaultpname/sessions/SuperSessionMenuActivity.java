/*
 * Lists the sessions of one conference for the date passed in the "dateExtra" intent extra, split
 * into sections by their ss label. filterItems loads the sessions ordered by ss order, start time
 * and name. displayItems keeps that list, builds the adapter from the binders made in onCreate and
 * gives the header decoration its sections. Tapping a row opens a search screen with that
 * session's ID and the date.
 */
package com.velnevio.mydefaultpname.sessions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.banners.theme.MenuHandler;
import com.velnevio.mydefaultpname.menu.handler.TitledMenuHandler;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapterBuilder;
import com.velnevio.mydefaultpname.recycler.RecyclerHeaderDecoration;
import com.velnevio.mydefaultpname.recycler.SectionIndexer;
import com.velnevio.mydefaultpname.recycler.ViewBinder;

import java.util.HashMap;
import java.util.List;

public class SuperSessionMenuActivity extends
		BaseRecyclerActivity<SessionData> {

	/**
	 * Built once in the constructor and shared with the image binder for every row.
	 */
	private ImageOptions imageOptions;

	private ViewBinder<SessionData, TextView> titleBinder;
	private ViewBinder<SessionData, ImageView> imageBinder;
	private ViewBinder<SessionData, TextView> timeBinder;
	private RecyclerHeaderDecoration headerDecoration;
	private RecyclerAdapterBuilder<SessionData> adapter;

	/**
	 * Set by displayItems and read by onItemClick, which uses a row position directly as an index
	 * into this list.
	 */
	private List<SessionData> sessions = null;

	public SuperSessionMenuActivity() {
		// The options ask for memory and disk caching, EXIF handling and a reset of the view
		// before each load, so a recycled row doesn't keep showing its old image.
		ImageOptions.ImageOptionsBuilder builder = new ImageOptions.ImageOptionsBuilder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.resetViewBeforeLoading(true);
		imageOptions = builder.build();
	}

	@Override
	protected void initContent() {
		// The handler is also stored in navMenuHandler and cast to TitledMenuHandler so that its
		// title shows the selected date; the cast throws if the factory returns another type.
		MenuHandler menu = navMenuHandler = MenuFactory.create(
				16, getConference());
		((TitledMenuHandler) menu).setTitle(getIntent().getStringExtra("dateExtra"));

		setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache,
				getReportTracker()).build("Presentations"));
	}

	@Override
	public boolean hasSearchBox() {
		return false;
	}

	@Override
	public List<SessionData> filterItems(CharSequence search) {
		// The search text is ignored; the result depends only on the conference event and the date
		// extra.
		BaseDao<SessionData, String> sessionDataDao = new SessionDataDao(this,
				getConference());
		QueryParams params = new QueryParams();
		params.put("appEventID", getConference().getEventId());
		params.put("date", getIntent().getStringExtra("dateExtra"));
		// Ordering by ssOrder first, then by start time and name, fixes the row order that both
		// the sections and the click positions follow.
		params.orderBy("ssOrder");
		params.orderBy("sessionTimeStartUnixTime");
		params.orderBy("sessionName");
		return sessionDataDao.query(params);

	}

	@Override
	public boolean hasBookmarkFilter() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getConference();
		setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		PresentationSettings settings = getConfigInfo().getEventJson()
				.getPresentationSettings();

		// Each title is capped at the super-session line count from the event's presentation
		// settings.
		this.titleBinder = new SessionNameBinder(
				settings.getNumberOfSuperSessionLines());
		this.imageBinder = new SessionImageBinder(imageCache, imageOptions);
		this.timeBinder = new SessionTimeBinder();

		// The builder itself is kept, not a built adapter, because displayItems sets new items and
		// builds a fresh adapter each time.
		RecyclerAdapterBuilder<SessionData> builder = new RecyclerAdapterBuilder<SessionData>();
		builder.setLayout(com.velnevio.nagc2018.R.layout.super_session_recycler_row);
		builder.setOnItemClickListener(this);
		builder.setTitleBinder(titleBinder);
		builder.setHeaderBinder(timeBinder);
		builder.setImageBinder(imageBinder);
		this.adapter = builder;

		headerDecoration = new RecyclerHeaderDecoration(getResources()
				.getDimensionPixelSize(com.velnevio.nagc2018.R.dimen.recycler_header_height), true);

		// The decoration is added only here; displayItems just replaces its sections, so refreshes
		// don't stack more decorations.
		getRecyclerView().addItemDecoration(headerDecoration);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Requires displayItems to have run first, since sessions stays null until then.
		SessionData session = sessions.get(position);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sessionId", session.getSessionID());
		params.put("date", getIntent().getStringExtra("dateExtra"));

		Navigator.openSearchWithParams(this, 9,
				params);
	}

	@Override
	public void displayItems(List<SessionData> items) {
		sessions = items;
		RecyclerView recyclerView = getRecyclerView();
		adapter.setItems(items);
		recyclerView.setAdapter(adapter.build(this));
		// Sections come from each session's ss label over the same list the adapter holds, so
		// header positions line up with row positions.
		SectionIndexer<SessionData> indexer = new SectionIndexer<SessionData>(
				sessions, new SectionIndexer.HeaderTextProvider() {
					@Override
					public CharSequence call(Object o) {
						return ((SessionData) o).getSsLabel();
					}
				});
		headerDecoration.setSections(indexer.getSections());
	}
	
}
