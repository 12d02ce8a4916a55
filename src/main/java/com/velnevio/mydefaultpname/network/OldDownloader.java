/*
 * Checks reachability with a single HEAD request to a fixed server, treating any HTTP answer as
 * success and any exception as failure.
 */
package com.velnevio.mydefaultpname.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older connection check: the internet counts as reachable when the app's server answers at
 * all (any HTTP status). Blocks, so it runs off the main thread.
 */
public final class OldDownloader {

	private static final String CHECK_URL = "https://www.events-app.example/";

	private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
			.connectTimeout(10L, TimeUnit.SECONDS)
			.readTimeout(10L, TimeUnit.SECONDS)
			.build();

	private OldDownloader() {
	}

	public static boolean checkInternet() {
		try (Response response = CLIENT.newCall(new Request.Builder().url(CHECK_URL).head().build()).execute()) {
			// Any status counts, so a 404 or 500 still means reachable; DNS failures and 10-second
			// timeouts end in the catch and give false.
			return response.code() > 0;
		} catch (Exception e) {
			return false;
		}
	}
}
