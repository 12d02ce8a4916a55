/*
 * Shows one mission: the config's missions JSON is parsed afresh on each creation, the mission is
 * looked up by the intent's id, and its icon, title and HTML details fill the layout.
 */
package com.velnevio.mydefaultpname.missions;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.nagc2018.R;

/**
 * One mission of the config (extra "missionId"): icon, title and details. An unknown id closes the
 * screen.
 */
public class MissionDetailsActivity extends BaseEventActivity {

	@Override
	protected void initContent() {
		navMenuHandler = MenuFactory.create(16, getConference());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mission_details);
		MissionList missions = MissionList.fromJson(getConfigInfo().getMissions());
		Mission mission = missions == null ? null : missions.findById(getIntent().getStringExtra("missionId"));
		// Covers both a config without missions and an unknown id, and closes before any view is
		// filled.
		if (mission == null) {
			finish();
			return;
		}
		// The short title names the screen when it is present; otherwise the full title does.
		setNavTitle(StringUtils.isNotEmpty(mission.getShortTitle()) ? mission.getShortTitle() : mission.getTitle());
		// The icon URL joins base and file with a slash: base "b" and icon "star.png" give
		// "b/star.png".
		imageCache.displayImage((ImageView) findViewById(R.id.mission_icon), missions.getBaseUrl() + "/" + mission.getIcon());
		((TextView) findViewById(R.id.mission_title)).setText(mission.getTitle());
		if (StringUtils.isNotEmpty(mission.getDetails())) {
			((TextView) findViewById(R.id.mission_details)).setText(Html.fromHtml(mission.getDetails()));
		}
	}
}
