/*
 * Callable that checks for a network through the application context and returns Kotlin's Unit
 * when one is available.
 */
package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.nagc2018.R;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InternetCheckCallable implements Callable<Unit> {
	public static final InternetCheckCallable INSTANCE = new InternetCheckCallable();

	private InternetCheckCallable() {
	}
	
	@Override
	public final Unit call() throws Exception {
		// Throwing instead of returning a flag makes a missing connection a failed call, with the
		// localized no_internet_connection string as the exception message.
		if (!NetworkUtils.isNetworkAvailable(EventScribeApplication.getInstance().getApplicationContext()))
			throw new Exception(EventScribeApplication.getInstance().getString(R.string.no_internet_connection));
		
		return Unit.INSTANCE;
	}
}
