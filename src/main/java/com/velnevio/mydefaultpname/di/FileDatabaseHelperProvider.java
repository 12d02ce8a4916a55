package com.velnevio.mydefaultpname.di;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.database.DatabaseHelper;

import javax.inject.Provider;

/**
 * Provider for the File tables' helper: the app's one DatabaseHelper.
 */
class FileDatabaseHelperProvider implements Provider {
    final DaggerAppComponent component;

    FileDatabaseHelperProvider(DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Every table lives in the one DatabaseHelper of the app.
        return DatabaseHelper.getHelper(EventScribeApplication.getInstance());
    }
}
