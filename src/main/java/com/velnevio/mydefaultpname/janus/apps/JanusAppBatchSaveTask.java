/*
 * Writes each parsed event through the repository's DAO in list order, and returns null because
 * the Callable carries no result.
 */
package com.velnevio.mydefaultpname.janus.apps;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Saves a parsed event list in one database batch (run through Dao.callBatchTasks): each event is
 * inserted, or updated when its event id is already stored.
 */
public class JanusAppBatchSaveTask implements Callable<Void> {

    private final JanusAppRepository repository;
    private final List<JanusAppData> apps;

    public JanusAppBatchSaveTask(JanusAppRepository repository, List<JanusAppData> apps) {
        this.repository = repository;
        this.apps = apps;
    }

    @Override
    public Void call() throws Exception {
        for (JanusAppData app : apps) {
            // createOrUpdate matches on the eventId id column, so a repeated id later in the list
            // overwrites the earlier entry. The first exception stops the loop and is thrown to
            // the caller.
            repository.dao.createOrUpdate(app);
        }
        return null;
    }
}
