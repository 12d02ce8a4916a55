/*
 * Asks the user whether downloads may use any connection or only Wi-Fi, saves the answer and moves
 * on to the app's start screen. Texts come from the config's labels through LabelProvider.
 * LabelProvider is created at the very start of onCreate, and initContent relies on it already
 * existing. The two buttons call normalBtnPressed and highBtnPressed, which differ only in the
 * wifi-only value they save.
 */
package com.velnevio.mydefaultpname;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.settings.ActivitySettingsWriter;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

public class WifiRequiredActivity extends BaseEventActivity 
{
	@BindView(R.id.normal_btn)
	TextView	option1;
	@BindView(R.id.high_btn)
	TextView	option2;
	@BindView(R.id.button_holder)
	LinearLayout buttonHolder;
	@BindView(R.id.wifi_request_iv)
	ImageView 	wifiRequestImage;

	/**
	 * Null until onCreate creates it. initContent and onCreate both dereference it.
	 */
	private LabelProvider labels = null;


	@Override
	protected void initContent()
	{
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar);

		TextView actionBarTextView = findViewById(R.id.action_bar_title);
		// The title text comes from the label provider, and its color comes from the config's
		// navigation foreground color.
		actionBarTextView.setText(labels.getLabel(25));
		actionBarTextView.setTextColor(getConfigInfo().getNavigationForegroundColor());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		labels = new LabelProvider(getConfigInfo().getLabels());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_required);
		// Binding fills the four @BindView fields, so it must run after setContentView and before
		// those fields are used below.
		ButterKnife.bind(this);

		option1.setText(labels.getLabel(27));
		option2.setText(labels.getLabel(28));

		// A separator is drawn only between the buttons, not before the first or after the last.
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

		// The image is tinted only when the config supplies a tint.
		if(getConfigInfo().hasQuestionImageTint()){
			StringUtils.tintImage(wifiRequestImage, getConfigInfo().getQuestionImageTint());

		}
	}
	
	/**
	 * Saves the preferences before starting the app.
	 */
	private void saveWifiPreference(boolean downloadHere)
	{
		getSettingsInfo().setWifiOnly(downloadHere);
		// WifiDownloadSet records that the question was answered, separately from the answer held
		// in WifiOnly. ActivitySettingsWriter saves both together.
		getSettingsInfo().setWifiDownloadSet(true);
		new ActivitySettingsWriter(this).save(getSettingsInfo());
	}
	
	/** Saves the preference with wifi-only off and starts the app. */
	public void normalBtnPressed(View v)
	{		
		saveWifiPreference(false);

		// The preference is saved before the start intent is built, so getSettingsInfo already
		// holds the new value. Finishing keeps this screen off the back stack.
		startActivity(EventHelper.getStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo()));
		finish();
	}	
	
	/** Saves the preference with wifi-only on and starts the app. */
	public void highBtnPressed(View v)
	{
		saveWifiPreference(true);

		// Same flow as normalBtnPressed, but the wifi-only preference is saved as true.
		startActivity(EventHelper.getStartIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo()));
		finish();
	}
}
