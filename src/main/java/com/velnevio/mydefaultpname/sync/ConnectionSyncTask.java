/*
 * Turns one queued profile item into a multipart form and posts it. The stored string is split
 * back into values, each paired by position with a field name. A fixed source part is added, and
 * the share photo is compressed and attached when it loads.
 */
package com.velnevio.mydefaultpname.sync;

import android.content.Context;
import android.graphics.Bitmap;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.utils.EventHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Sends an account's share profile and sharing choices (SyncData type "AccountDetails", queued by
 * AccountSyncManager) to the event server: a multipart form post of the post data's fields, in
 * AccountSyncManager's order, and the share photo (part "photo", JPEG) when it loads, to
 * {server}/app/accounts/AccountProfile.asp. True when the server answered 2xx.
 */
public class ConnectionSyncTask implements SyncHandler {

	/**
	 * The order must match how the post data was joined: value i goes to FIELDS[i], and the value
	 * after the last field, index 26, holds the photo reference.
	 */
	static final String[] FIELDS = {"eventID", "clientID", "accountID", "accountKey", "shareFlag",
			"shareFavFlag", "shareCompaniesFlag", "trackIDs", "categoryIDs", "ribbonIDs", "shareFirstName",
			"shareLastName", "sharePosition", "shareOrganization", "shareCity", "shareState", "shareCountry",
			"shareTelephoneCell", "shareTelephoneOffice", "shareEmail", "shareBiography", "shareWebsite",
			"shareFacebook", "shareLinkedIn", "shareTwitter", "shareBlog"};

	private final Context context;

	public ConnectionSyncTask(Context context) {
		// Holds the application context rather than the caller's, so the factory's long-lived
		// handler keeps no screen alive.
		this.context = context.getApplicationContext();
	}

	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		// Limit -1 keeps trailing empty values: "a@@@b@@@" splits into a, b and an empty string,
		// so an empty last field still holds its position.
		String[] values = syncData.getPostData().split("@@@", -1);
		MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (int i = 0; i < FIELDS.length && i < values.length; i++) {
			form.addFormDataPart(FIELDS[i], values[i]);
		}
		form.addFormDataPart("source", "android");
		// An empty photo reference skips loading. A photo that fails to load is left out, and the
		// profile is still posted.
		if (StringUtils.isNotEmpty(values[FIELDS.length])) {
			Bitmap photo = ImageLoaderFactory.create(0).loadBitmap(values[FIELDS.length]);
			if (photo != null) {
				form.addFormDataPart("photo", "photo.jpg", RequestBody.create(EventHelper.compressBitmap(photo, 1000000, 3200), MediaType.get("image/jpeg")));
			}
		}
		// A one-element array lets the callback store the result, since captured locals must be
		// effectively final. It stays false on failure or on an exception.
		final boolean[] ok = {false};
		try {
			new FileDownloader(context).post(baseUrl + "/app/accounts/AccountProfile.asp", form.build(), new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
				}

				@Override
				public void onResponse(Call call, Response response) {
					ok[0] = response.isSuccessful();
				}
			});
		} catch (IOException e) {
			Timber.w(e, "profile sync failed");
		}
		return ok[0];
	}
}
