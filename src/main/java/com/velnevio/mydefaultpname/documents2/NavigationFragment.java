/*
 * Builds the panel entirely in code. A full-screen, half-transparent frame holds a bar pinned to
 * its bottom, and the bar is an image stretched behind a horizontal row of buttons. When the event
 * has a config, SecondaryMenu fills the image and the buttons from the menu JSON. Each button is
 * made by a BaseMenuButton.Builder carrying the conference, the account and the home's menu
 * actions.
 */
package com.velnevio.mydefaultpname.documents2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.menu.SecondaryMenu;
import com.velnevio.mydefaultpname.menu.items.BaseMenuButton;
import com.velnevio.nagc2018.R;

/**
 * The event's navigation panel, laid over the screen (R.id.navContainerId): the event's main menu
 * (ConfigInfo menusJson) as a bar of buttons over a dimmed screen, acting as the home's menu does
 * (BrickWallActivity.menuActions). A tap beside the bar closes it.
 * The event comes as the "eventIdExtra" argument.
 */
public class NavigationFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity = getActivity();
		FrameLayout root = new FrameLayout(activity);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Alpha 128 out of 255 gives roughly half-transparent black over the screen below.
		root.setBackgroundColor(Color.argb(128, 0, 0, 0));
		// Clickable, so a tap on the dim area is consumed here instead of reaching the views
		// underneath.
		root.setClickable(true);
		root.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Pops the top entry of the parent's back stack. The panel therefore closes this
				// way only when it was added to that back stack.
				getParentFragmentManager().popBackStack();
			}
		});

		RelativeLayout bar = new RelativeLayout(activity);
		// Spans the full width, takes its height from json_secondary_menu_height, and is pinned to
		// the bottom of the frame.
		FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_height), Gravity.BOTTOM);
		bar.setLayoutParams(barParams);
		ImageView barImage = new ImageView(activity);
		barImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// FIT_XY stretches the bar image to fill the bar in both directions, ignoring its aspect
		// ratio.
		barImage.setScaleType(ImageView.ScaleType.FIT_XY);
		bar.addView(barImage);
		// Added after the image, so the buttons draw on top of it.
		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		bar.addView(buttons);
		root.addView(bar);

		// Without an arguments bundle the id is null and is passed to Conference.getConference
		// unchanged.
		String eventId = getArguments() != null ? getArguments().getString("eventIdExtra") : null;
		Conference conference = Conference.getConference(eventId);
		// Without a config no menu is built, and the panel shows only an empty bar.
		if (conference.getConfig() != null) {
			BaseMenuButton.Builder buttonBuilder = new BaseMenuButton.Builder(activity);
			buttonBuilder.setConference(conference);
			buttonBuilder.setAccount(conference.getAccount());
			// The host activity must be a BaseEventActivity for this cast to succeed.
			buttonBuilder.setCallback(BrickWallActivity.menuActions((BaseEventActivity) activity));

			SecondaryMenu.Builder menuBuilder = new SecondaryMenu.Builder();
			menuBuilder.setActivity(activity);
			menuBuilder.setImageLoader(ImageLoaderFactory.create(0));
			menuBuilder.setConference(conference);
			menuBuilder.setMenuJson(conference.getConfig().getMenusJson());
			menuBuilder.setBarImage(barImage);
			menuBuilder.setBackgroundLayout(bar);
			menuBuilder.setButtonContainer(buttons);
			menuBuilder.setListener(buttonBuilder);
			// build() returns the configured menu, and populate() fills the bar before the view is
			// returned.
			menuBuilder.build().populate();
		}
		return root;
	}
}
