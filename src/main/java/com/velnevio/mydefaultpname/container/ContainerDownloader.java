/*
 * Fetches the container answer for one container id and splits off its apps array. It stores the
 * container first and then its apps, taking the row ids of matching stored rows so that saves
 * replace rows instead of adding them. Both saves use the application instance as context.
 * download returns false on an empty answer or on any runtime failure while parsing or saving. A
 * failure during the app saves leaves the container row and any apps saved before it.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Context;
import android.net.Uri;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.di.NetworkModule;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.JsonRows;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Downloads a container (the app's own record: title, banners, home JSON, filters) and the event
 * apps it lists, and stores them as the ContainerInfo row and the AppInfo rows of that container
 * (janusEventId = the container's id). The answer is one JSON object with ContainerInfo's field
 * names and an "apps" array of objects with AppInfo's field names; nested JSON (the home grid in
 * "json", an app's "bannerJson") is stored as its text.
 */
public class ContainerDownloader {

	/**
	 * The placeholder receives the URL-encoded container id.
	 */
	static final String URL = "https://www.events-app.example/app/janus/Container2018-01.asp?cid=%s&os=android";

	/**
	 * Key for the stored apps and the fallback container id.
	 */
	private final String containerEventId;

	public ContainerDownloader(String containerEventId) {
		this.containerEventId = containerEventId;
	}

	/**
	 * @return whether a container was downloaded and stored; on failure the stored rows stay
	 */
	public boolean download() {
		String text = FileDownloader.downloadText(String.format(URL, Uri.encode(containerEventId)));
		// A null or empty download counts as failure before any parsing.
		if (!StringUtils.isNotEmpty(text)) {
			return false;
		}
		try {
			JsonObject object = JsonParser.parseString(text).getAsJsonObject();
			Gson gson = NetworkModule.createGson();
			// Removed before the container is parsed, so the apps array never reaches
			// ContainerInfo's mapping.
			JsonElement appList = object.remove("apps");

			ContainerInfo container = JsonRows.parse(gson, object, ContainerInfo.class);
			if (!StringUtils.isNotEmpty(container.getContainerEventId())) {
				// An answer without its own container id is stored under the requested one, so
				// later lookups by that id find it.
				container.setContainerEventId(containerEventId);
			}
			Context context = EventScribeApplication.getInstance();
			saveContainer(context, container);
			// A missing or non-array apps value leaves the stored apps untouched.
			if (appList != null && appList.isJsonArray()) {
				saveApps(context, gson, appList);
			}
			return true;
		} catch (RuntimeException e) {
			Timber.e(e, "container %s not stored", containerEventId);
			return false;
		}
	}

	/** One row per container: the stored one is replaced. */
	private void saveContainer(Context context, ContainerInfo container) {
		ContainerDatabase containers = new ContainerDatabase(context);
		QueryParams qp = new QueryParams();
		qp.put("containerEventId", container.getContainerEventId());
		ContainerInfo stored = containers.findFirst(qp);
		if (stored != null) {
			// Taking the stored row's id makes the save overwrite that row; with no match the
			// parsed id is kept.
			container.setId(stored.getId());
		}
		containers.save(container);
	}

	/**
	 * The apps replace the container's stored apps, matched by eventID; the login state is the
	 * device's own, so an app stays logged in once it was.
	 */
	private void saveApps(Context context, Gson gson, JsonElement appList) {
		AppInfoDao appDao = new AppInfoDao(context);
		QueryParams qp = new QueryParams();
		qp.put("janusEventId", containerEventId);
		Map<String, AppInfo> stored = new HashMap<String, AppInfo>();
		for (AppInfo app : appDao.query(qp)) {
			stored.put(app.getEventID(), app);
		}
		for (JsonElement element : appList.getAsJsonArray()) {
			// Non-object entries are skipped rather than failing the whole list.
			if (!element.isJsonObject()) {
				continue;
			}
			AppInfo app = JsonRows.parse(gson, element.getAsJsonObject(), AppInfo.class);
			app.setJanusEventId(containerEventId);
			// Removing each match leaves in the map only the stored apps that the answer no longer
			// lists, and these are deleted below. For example, stored A and B with an answer of A
			// and C updates A, adds C and deletes B.
			AppInfo old = stored.remove(app.getEventID());
			if (old != null) {
				app.setId(old.getId());
				app.setLoggedIn(app.isLoggedIn() || old.isLoggedIn());
			}
			appDao.save(app);
		}
		for (AppInfo gone : stored.values()) {
			appDao.delete(gone);
		}
	}
}
