/*
 * Shows event information as HTML in a WebView, read from the launching intent's
 * "about_event_html" extra, with an empty title, navigation menu mode 16 and a "More Info" banner.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.webkit.WebView;

import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.banners.theme.MenuFactory;
import com.velnevio.nagc2018.R;

public class AboutEventActivity extends BaseEventActivity {

	@Override
	protected CharSequence getTitleText() {
		return "";
	}
	
	@Override
	protected void initContent() {
		// set up the navigation menu
		int navMenuMode = 16;
		navMenuHandler = MenuFactory.create(navMenuMode, getConference());

		setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker()).build("More Info"));
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_event);

		WebView webview = (WebView) findViewById(R.id.webview);
		webview.setVerticalScrollBarEnabled(true);

		// A null mime type makes WebView treat the string as text/html. The extra is cast to
		// String, so any other serializable value throws ClassCastException.
		webview.loadDataWithBaseURL(null,
				(String) getIntent().getSerializableExtra("about_event_html"),
				null, "utf-8", null);
	}
}
