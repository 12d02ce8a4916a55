/*
 * One fixed pool of three threads, created when the class loads. Any extra tasks wait in the
 * pool's queue.
 */
package com.velnevio.mydefaultpname.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The shared pool for background downloads and file writes.
 */
public final class BackgroundExecutors {

	public static final Executor executor = Executors.newFixedThreadPool(3);

	private BackgroundExecutors() {
	}
}
