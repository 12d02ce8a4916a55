/*
 * Exposes methods that the map page's JavaScript can call. Each call is logged or turned into a
 * bus event, which the map fragment handles on the main thread.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.webkit.JavascriptInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * Bridge class used to allow HTML5 javascript to call java functionality.
 */
public class MapScriptBridge {

	MapScriptBridge() {}

	@JavascriptInterface
	public void logMessage(String msg) {
		System.out.println(msg);
	}

	/**
	 * Prints the given html in chunks of 1000 characters.
	 */
	@JavascriptInterface
	public void processHTML(String html) {
	    // For a 2500-character string, chunkCount is 2, giving the ranges 0-1000 and 1000-2000 and
	    // then the tail from 2000.
	    int chunkCount = html.length() / 1000;     // integer division
	    for (int i = 0; i <= chunkCount; i++) {
	        int max = 1000 * (i + 1);
	        if (max >= html.length()) {
	            System.out.println(html.substring(i * 1000));
	        } else {
	            System.out.println(html.substring(i * 1000, max));
	        }

	    }
	}
	
	@JavascriptInterface
	public void boothSelected(String boothId) {
		// Passes the page's booth ID through unchanged as a string.
		EventBus.getDefault().post(new BoothDisplayRequestEvent(boothId));
	}
	
	@JavascriptInterface
	public void invalidate() {
		EventBus.getDefault().post(new MapInvalidateEvent());
	}
	
	@JavascriptInterface
	public void showMap() {
		// Posting this event lets the fragment hide the spinner and start redraws.
		EventBus.getDefault().post(new MapShowEvent());
	}

}
