/*
 * Fetches an event's config JSON and keeps it as that event's single ConfigInfo row, found by
 * appEventID. isRequired() is true only while no such row exists. execute() builds the URL from
 * PATH and parses the answer into a ConfigInfo. It then stamps the app's event and client IDs on
 * it and copies the stored row's id before saving. Every failure returns false and saves nothing.
 */
package com.velnevio.mydefaultpname.config;

import android.net.Uri;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.di.NetworkModule;
import com.velnevio.mydefaultpname.network.BaseNetworkTask;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.JsonRows;
import com.google.gson.JsonParser;

import timber.log.Timber;

/**
 * Download type 8: the event's config from the event's server (AppInfo.serverUrl), stored as the
 * event's one ConfigInfo row. The answer is a JSON object with ConfigInfo's field names; nested
 * JSON (the "eventJson") is stored as its text.
 */
public class ConfigDownloader extends BaseNetworkTask {

	/**
	 * Filled in order with the server URL, the encoded event ID and the encoded client ID. The
	 * server URL goes in unencoded, while an event ID "E 1" goes in as E%201.
	 */
	static final String PATH = "%s/app/config/ConfigInfo2021-01.asp?EventID=%s&ClientID=%s&source=android";

	public ConfigDownloader(Conference conference) {
		super(conference);
	}

	/** Due while the event has no stored config; later updates follow the config's update timer. */
	@Override
	public boolean isRequired() {
		AppInfo app = conference.getApp();
		// Without an app there is no server to ask, so nothing is due.
		return app != null && find(app.getEventID()) == null;
	}

	@Override
	public boolean execute() {
		AppInfo app = conference.getApp();
		// An app without a server URL returns false before any request.
		if (app == null || !StringUtils.isNotEmpty(app.getServerUrl())) {
			return false;
		}
		String text = FileDownloader.downloadText(String.format(PATH, app.getServerUrl(),
				Uri.encode(app.getEventID()), Uri.encode(app.getClientID())));
		// A null or empty answer is a failed download, and no row changes.
		if (!StringUtils.isNotEmpty(text)) {
			return false;
		}
		try {
			// The answer must be a JSON object. An array or primitive makes getAsJsonObject throw,
			// malformed text makes parseString throw, and both land in the catch.
			ConfigInfo config = JsonRows.parse(NetworkModule.createGson(),
					JsonParser.parseString(text).getAsJsonObject(), ConfigInfo.class);
			// The IDs come from the app, not from the answer, so find() can locate this row by
			// appEventID afterwards.
			config.setAppEventID(app.getEventID());
			config.setAppClientID(app.getClientID());
			// Looked up after parsing, so the id copied is that of the row stored at this moment.
			ConfigInfo stored = find(app.getEventID());
			if (stored != null) {
				config.setId(stored.getId());
			}
			new ConfigInfoRepository(EventScribeApplication.getInstance()).save(config);
			return true;
		} catch (RuntimeException e) {
			Timber.e(e, "config of event %s not stored", app.getEventID());
			return false;
		}
	}

	private static ConfigInfo find(String eventId) {
		QueryParams queryParams = new QueryParams();
		queryParams.put("appEventID", eventId);
		return new ConfigInfoRepository(EventScribeApplication.getInstance()).findFirst(queryParams);
	}
}
