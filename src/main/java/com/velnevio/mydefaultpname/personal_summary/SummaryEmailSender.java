/*
 * Sync handler that asks the server to email the personal summary and reports whether the reply
 * matched the expected value.
 */
package com.velnevio.mydefaultpname.personal_summary;

import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.sync.SyncData;

public class SummaryEmailSender implements com.velnevio.mydefaultpname.sync.SyncHandler {

	@Override
	public boolean sync(SyncData data, String baseUrl) {
		String postData = data.getPostData();
		// The post data must hold at least three "@@@"-separated values: account key, event ID and
		// client ID.
		String[] postValues = postData.split("@@@");
		String postUrl = String.format("https://www.summaryhost.example/app/notes/SummaryLauncherEmail.asp?AccountKey=%s&AccountEventID=%s&AccountClientID=%s&source=android", postValues[0], postValues[1], postValues[2]);
		// The sync result is FileDownloader.checkResponse's answer for this address with "1" as
		// the expected response.
		return FileDownloader.checkResponse(postUrl, "1");
	}

}
