package com.velnevio.mydefaultpname.di;

import javax.inject.Provider;

/**
 * Provider that builds a new LocalNotificationDatabaseHelper from the component on every get call.
 */
class LocalNotificationDatabaseHelperProvider implements Provider {
    final DaggerAppComponent component;

    LocalNotificationDatabaseHelperProvider(DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call makes a fresh inner instance; the null argument is passed straight through.
        return this.component.new LocalNotificationDatabaseHelper(null);
    }
}
