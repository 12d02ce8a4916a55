/*
 * Static helpers only; both forward to Timber.e, which logs nothing unless a tree is planted.
 */
package com.velnevio.mydefaultpname.logging.errors;

import timber.log.Timber;

/**
 * Logs caught exceptions through Timber.
 */
public final class Log2 {

	private Log2() {
	}

	public static void logError(Throwable t) {
		Timber.e(t);
	}

	public static void logError(Throwable t, String message) {
		Timber.e(t, message);
	}
}
