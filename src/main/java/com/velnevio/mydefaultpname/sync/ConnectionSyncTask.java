package com.velnevio.mydefaultpname.sync;

import android.content.Context;

import com.velnevio.mydefaultpname.network.FileDownloader;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Sends an account's profile and sharing choices (SyncData type "AccountDetails", queued by
 * AccountSyncManager) to the event server: a form post of the post data's fields, in
 * AccountSyncManager's order, to {server}/app/accounts/AccountProfile.asp. True when the server
 * answered 2xx.
 */
public class ConnectionSyncTask implements SyncHandler {

	static final String[] FIELDS = {"eventID", "clientID", "accountID", "accountKey", "shareFlag",
			"shareFavFlag", "shareCompaniesFlag", "trackIDs", "categoryIDs", "ribbonIDs"};

	private final Context context;

	public ConnectionSyncTask(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public boolean sync(SyncData syncData, String baseUrl) {
		String[] values = syncData.getPostData().split("@@@", -1);
		FormBody.Builder form = new FormBody.Builder();
		for (int i = 0; i < FIELDS.length && i < values.length; i++) {
			form.add(FIELDS[i], values[i]);
		}
		form.add("source", "android");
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
