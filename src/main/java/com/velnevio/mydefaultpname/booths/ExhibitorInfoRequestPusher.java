/*
 * Turns one queued sync entry into a form post to the server's SendExhibitorInfo endpoint and
 * reports success as a boolean.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHandler;
import com.velnevio.mydefaultpname.utils.HttpPoster;

/**
 * Sends a queued "send me info" request to an exhibitor (SendExhibitorInfoActivity: account key,
 * event, company, the url-encoded text). The endpoint and the field names are inferred (the code
 * names none), in the style of the other pushes.
 */
public class ExhibitorInfoRequestPusher implements SyncHandler {

	static final String URL = "%s/app/exhibitors/SendExhibitorInfo2016-01.asp";

	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		// The post data must hold at least four parts separated by "@@@". The -1 limit keeps
		// trailing empty parts, so "a@@@b@@@c@@@" still gives four values, the last one empty.
		String[] post = syncData.getPostData().split("@@@", -1);
		String form = String.format("AccountKey=%s&EventID=%s&companyID=%s&message=%s&source=android",
				post[0], post[1], post[2], post[3]);
		// The result is true whenever HttpPoster.post returns anything non-null.
		return HttpPoster.post(String.format(URL, baseUrl), form) != null;
	}
}
