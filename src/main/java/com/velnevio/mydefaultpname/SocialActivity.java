/*
 * Shows the event's Facebook or Twitter page in an in-app web view with JavaScript enabled, chosen
 * by the socialOption extra, under a default banner.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.nagc2018.R;

public class SocialActivity extends BaseEventActivity{
	private class SocialWebViewClient extends WebViewClient
	{
	  @Override
	  public boolean shouldOverrideUrlLoading(WebView view, String url)
	  {
	    // Returning false lets the WebView load each link itself instead of handing it to another
	    // app.
	    return false;
	  }
	}

	
	@Override
	protected void initContent() {
		// The banner is built from the app info, banner view, image cache and report tracker with
		// the key Default.
		setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), imageCache, getReportTracker()).build("Default"));
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.social);
	    	    
	    // get the selection from intent
	    Intent intent = this.getIntent();
	    // A missing extra defaults to 1, the Facebook page; any value other than 1 or 2 leaves the
	    // web view empty.
	    int socialOption = intent.getIntExtra("socialOption", 1);
	 
		if(socialOption == 1) {
			WebView webview = (WebView) findViewById(R.id.social_webview);
		    webview.getSettings().setJavaScriptEnabled(true);
		    webview.setWebViewClient(new SocialWebViewClient());
		    webview.loadUrl(getConfigInfo().getFacebookURL());
			}
		
	    else if(socialOption == 2) {
	    	WebView webview = (WebView) findViewById(R.id.social_webview);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.setWebViewClient(new SocialWebViewClient());
			webview.loadUrl(getConfigInfo().getTwitterURL());
	    	}
	    
		}
}
