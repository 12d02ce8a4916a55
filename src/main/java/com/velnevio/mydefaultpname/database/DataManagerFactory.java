package com.velnevio.mydefaultpname.database;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.BoothDataManager;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.utils.DataType;

/**
 * Makes the data manager (DAO) of a kind of stored data; the caller casts it to the manager of
 * that kind (BOOTH: BoothDataManager).
 */
public final class DataManagerFactory {

    private DataManagerFactory() {
    }

    public static BaseDao<?, ?> create(DataType type, Conference conference) {
        switch (type) {
            case BOOTH:
                return new BoothDataManager(EventScribeApplication.getInstance());
            default:
                throw new IllegalArgumentException("No data manager for " + type);
        }
    }
}
