/*
 * Queues sponsor image downloads from the three sponsor strings in the conference config; nothing
 * is queued when the config is null.
 */
package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.network.NetworkTask;

public class SponsorImageDownloader extends NetworkTask {

	public SponsorImageDownloader(NetworkCallback ntc, Conference conf) {
		super(ntc, conf);
	}

	// The image file name is the third comma-separated value of a sponsor entry.
	private void queueSponsorImage(String[] sponsor) {
		// Entries with fewer than three values are skipped; e.g. "a,b" splits into two parts and
		// adds no URL.
		if (sponsor.length >= 3) {
			addUrl("http://www.conference-site.example/upload/app/sponsors/" + sponsor[2]);
		}
	}

	@Override
	public void queueDownloads() {
		if (conference.getConfig() == null) {
			return;
		}

		queueSponsorImage(conference.getConfig().getSponsor1().split(","));
		queueSponsorImage(conference.getConfig().getSponsor2().split(","));
		queueSponsorImage(conference.getConfig().getSponsor3().split(","));
	}
}
