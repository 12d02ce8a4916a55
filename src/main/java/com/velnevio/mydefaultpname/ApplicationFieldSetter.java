/*
 * Assigns the given OkHttpClient to the application's injectedHttpClient field, replacing whatever
 * value it held before.
 */
package com.velnevio.mydefaultpname;

import okhttp3.OkHttpClient;

public final class ApplicationFieldSetter {
	
	public static void apply(EventScribeApplication application, OkHttpClient client) {
		application.injectedHttpClient = client;
	}
}
