/*
 * Shows a filterable list of info elements for one more-info menu, themed with colors from that
 * menu's configuration. onCreate resolves the menu id from the "MENUID" extra, and falls back to
 * the first configured entry when the extra is missing or not a number. It then reads the colors,
 * title and elements and styles the root, the search input, the list and its divider. loadItems
 * turns the filtered elements into row states, and showResults wraps such rows in a
 * MoreInfoAdapter. A row click looks up the element at that position in elements and either opens
 * its text as a link or runs its widget action.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.config.MoreInfo;
import com.velnevio.mydefaultpname.config.MoreInfoData;
import com.velnevio.mydefaultpname.config.MoreInfoElement;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.reporting.AnalyticsReporter;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.mydefaultpname.tiles.WidgetActionHandler;
import com.velnevio.mydefaultpname.tiles.TileActionHandler2;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.nagc2018.R;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoActivity extends BaseListActivity {
	/**
	 * The menu's full element list; onItemClick indexes it by the clicked position.
	 */
	ArrayList<MoreInfoElement> elements = null;
	ArrayList<MoreInfoAdapter.MoreInfoRowState> rows = null;
	private int menuId;
	private MoreInfo moreInfo = null;
	private int backgroundColor,foregroundColor;
	private int bucketForegroundColor;
	private int bucketBackgroundColor;
	private int bucketDividerColor;
	private String title;
	private BaseAdapter adapter = null;

	@Override
	protected CharSequence getTitleText() {
		return title;
	}
	
	@Override
	public boolean isHeaderVisible() {
		return true;
	}
	
	@Override
	public boolean isFooterVisible() {
		return false;
	}
	
	@Override	
	protected void initContent() {
		this.navMenuHandler = MenuFactory.create(25,getConference());
		BannerBuilder bb = new BannerBuilder(getAppInfo(),
				getBannerView(), imageCache, getReportTracker());
		setBannerDisplayer(bb.build("More Info"));
	}
	

	@Override
	public boolean isSearchEnabled(){
		return false;
	}
	@Override
	public List loadItems(CharSequence arg) {
		// A null filter is treated as an empty string before filtering for this menuId.
		String constraint = arg == null?"":arg.toString();
		ArrayList<MoreInfoElement> rVal = moreInfo.getAllElementsFiltered(constraint,menuId);
		ArrayList<MoreInfoAdapter.MoreInfoRowState> output = new ArrayList<MoreInfoAdapter.MoreInfoRowState>();
		for (MoreInfoElement thisItem:rVal){
			MoreInfoAdapter.MoreInfoRowState row = new MoreInfoAdapter.MoreInfoRowState(thisItem);
			output.add(row);
		}
		return output;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// parseInt throws for a null or non-numeric extra, and the catch then uses the id of
			// the first entry in the more-info data list.
			this.menuId = Integer.parseInt(getIntent().getStringExtra("MENUID"));
		} catch (Exception e) {
			this.menuId = getConfigInfo().getMoreInfo()
					.getMoreInfoDataList().get(0).getId();
		}
		this.moreInfo = getConfigInfo().getMoreInfo();
		MoreInfoData data = moreInfo.getInfoForId(this.menuId);
		// Each missing or unparsable color falls back to a fixed default: a black background with
		// white text, and white buckets with black text and a black divider.
		backgroundColor = StringUtils.parseColor(data.getBackGroundColor(), Color.BLACK);
		foregroundColor = StringUtils.parseColor(data.getForegroundColor(), Color.WHITE);
		bucketBackgroundColor = StringUtils.parseColor(data.getBucketBackgroundColor(), Color.WHITE);
		bucketForegroundColor = StringUtils.parseColor(data.getBucketForegroundColor(), Color.BLACK);
		bucketDividerColor = StringUtils.parseColor(data.getBucketDividerColor(), Color.BLACK);
		this.title = data.getTitle();
		this.getRootLayout().setBackgroundColor(backgroundColor);
		// Index 0 of the compound drawables is the leading icon, which is tinted to match the
		// search text color.
		this.getSearchInput().getCompoundDrawables()[0].setTint(foregroundColor);
		this.getSearchInput().setTextColor(foregroundColor);
		// The list view is set up here, before its layout parameters, divider and divider height
		// are changed below.
		this.initListView();
		RelativeLayout layout = ((RelativeLayout)findViewById( R.id.default_search_layout ));
		layout.setBackgroundColor(bucketBackgroundColor);
		
		// The list is made to fill its parent in both directions.
		RelativeLayout.LayoutParams params =
		new RelativeLayout.LayoutParams(
		  RelativeLayout.LayoutParams.MATCH_PARENT,
		  RelativeLayout.LayoutParams.MATCH_PARENT);
		this.getListView().setLayoutParams(params);
		
		Drawable divider = getDrawable(R.drawable.vertical_divider);
		// A null divider skips tinting and is passed to the list unchanged.
		if (divider != null)
			divider.setColorFilter(bucketDividerColor, PorterDuff.Mode.OVERLAY);
		this.getListView().setDivider(divider);
		this.getListView().setDividerHeight(3);
		elements = data.getElements();
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		MoreInfoElement element = elements.get(position);
		// element types 1 and 2 are opened as links, type 3 runs its action
		int ordinal = element.getInfoElementType().ordinal();
		if (ordinal == 1 || ordinal == 2) {
			Navigator.openLinkOrPdf(this, element.getText());
		} else if (ordinal == 3) {
			 // A new reporter, tracker and handler are built on each click; the tracker is tied to
			 // the conference's event id.
			 AnalyticsReporter reporter1 =
			 new AnalyticsReporter(getApplicationContext());
			 TileTracker tracker = new TileTracker(reporter1,
			 		getConference().getEventId());
			 WidgetActionHandler awah = new WidgetActionHandler(this,
			  new TileActionHandler2(getConference()), EventScribeApplication.getAccountDetails(),
			 tracker, getConfigInfo());
			 awah.handleWidget(element.getWidget());
		}
	}
	
	
		
	@Override
	public void showResults(final List loadedItems) {
		// The cast expects the list of MoreInfoRowState that loadItems builds, and a new adapter
		// is made for each set of results.
		rows = (ArrayList<MoreInfoAdapter.MoreInfoRowState>)loadedItems; 	
		adapter = new MoreInfoAdapter(this, R.layout.event_more_info_row, rows,foregroundColor,backgroundColor,bucketBackgroundColor,bucketForegroundColor);
		setResultsAdapter(adapter);
	}


	}
