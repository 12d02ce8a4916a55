/*
 * Maps a DataType to a fresh data manager. BOOTH is the only case handled, and each call builds a
 * new BoothDataManager on the application instance.
 */
package com.velnevio.mydefaultpname.database;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.DataType;

/**
 * Makes the data manager (DAO) of a kind of event data. The managers read the one app database,
 * so the conference does not change which rows they reach; callers filter by event.
 */
public final class DataManagerFactory {

	private DataManagerFactory() {
	}

	public static BaseDao<?, ?> create(DataType type, Conference conference) {
		switch (type) {
			case BOOTH:
				return new BoothDataManager(EventScribeApplication.getInstance());
			default:
				// Throwing instead of returning null makes an unsupported type fail at the call
				// rather than at first use.
				throw new IllegalArgumentException("No data manager for " + type);
		}
	}
}
