package com.velnevio.mydefaultpname;

import okhttp3.z;

public final class ApplicationFieldSetter {
	
	public static void apply(EventScribeApplication application, z client) {
		application.injectedHttpClient = client;
	}
}
