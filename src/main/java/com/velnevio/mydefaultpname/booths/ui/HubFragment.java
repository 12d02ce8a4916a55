/*
 * Builds the expo hall hub screen. The configured expo text is split on "@@@": the first part is
 * shown as HTML in a WebView and the second as plain hours text. Stored schedule rows for this
 * client and event are inflated one per row into a vertical layout. Each row can have its own date
 * and time colours.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.mydefaultpname.base.BaseFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleDao;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.nagc2018.R;

import java.util.List;

/**
 * The Booth hub controller.  This controller displays an informational message
 * and a list of expo hall hours.
 */
public class HubFragment extends BaseFragment {

	WebView infoWebView = null;
	LinearLayout scheduleLayout = null;
	TextView hoursText = null;

	public HubFragment() {
		// The retained instance rebuilds its views and schedule list on each onCreateView.
		this.setRetainInstance(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.exhibitor_hub;
	}
	
	@Override
	public String getFragmentName() {
		return FragmentType.EXHIBITOR_HUB.getName();
	}
	
	@Override
	protected void setupBanner() {
		// The banner is built for the "Expo" slot and uses the activity's report tracker.
		showBanner(new BannerBuilder(getBannerContext(), getBannerContainer(), imageLoader, ((BaseEventActivity) getActivity()).getReportTracker())
			.build("Expo"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		infoWebView = (WebView)findView(R.id.hub_info);
		scheduleLayout = (LinearLayout)findView(R.id.hub_schedule);
		hoursText = (TextView)findView(R.id.hub_hours);
		
		// "Welcome@@@9am-5pm" gives the info text "Welcome" and the hours "9am-5pm"; any further
		// segments are ignored.
		String[] textSegments = getConference().getConfig().getExpoText().split("@@@");
		
		//Set text on info view
		if (textSegments.length > 0) {
			// Splitting text without a separator gives a single segment, so the hours view keeps
			// its layout text.
			StringUtils.loadHtml(infoWebView, textSegments[0], StringUtils.getDefaultHtmlStyle());
		}
		
		//Set text on hours view
		if (textSegments.length > 1) {
			hoursText.setText(textSegments[1]);
		}
		
		BaseDao<ExpoScheduleData, Integer> expoScheduleDao = new ExpoScheduleDao(getActivity());
		QueryParams queryParams;
		queryParams = new QueryParams();
		// Only schedule rows for the current client and event are loaded.
		queryParams.put("appClientID", getConference().getClientId());
		queryParams.put("appEventID", getConference().getEventId());
		
		//Set up schedule list.
		List<ExpoScheduleData> expoSchedules = expoScheduleDao.query(queryParams);
		LayoutInflater inflater2 = getActivity().getLayoutInflater();
		
		for (ExpoScheduleData e : expoSchedules) {
			// The row is inflated with the parent so layout parameters apply, but it is not
			// attached until addView below.
			View scheduleItem = inflater2.inflate(R.layout.exhibitor_hub_schedule,scheduleLayout,false);
			TextView date = ((TextView) scheduleItem.findViewById(R.id.date));
			date.setText(e.getDate());
			TextView day = ((TextView) scheduleItem.findViewById(R.id.day));
			day.setText(e.getDay());
			if (StringUtils.isNotEmpty(e.getDateColor())) {
				// A colour that cannot be parsed falls back to black; the date colour is applied
				// to both the day and the date.
				int color = StringUtils.parseColor(e.getDateColor(), getResources().getColor(R.color.black));
				day.setTextColor(color);
				date.setTextColor(color);
			}
			TextView start = ((TextView) scheduleItem.findViewById(R.id.start));
			start.setText(e.getStart());
			if (StringUtils.isNotEmpty(e.getTimeline1Color())) {
				int color = StringUtils.parseColor(e.getTimeline1Color(), getResources().getColor(R.color.black));
				start.setTextColor(color);
			}
			TextView end = ((TextView) scheduleItem.findViewById(R.id.end));
			end.setText(e.getEnd());
			if (StringUtils.isNotEmpty(e.getTimeline2Color())) {
				int color = StringUtils.parseColor(e.getTimeline2Color(), getResources().getColor(R.color.black));
				end.setTextColor(color);
			}
			// Rows keep the order returned by the query.
			scheduleLayout.addView(scheduleItem);
		}
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	
}
