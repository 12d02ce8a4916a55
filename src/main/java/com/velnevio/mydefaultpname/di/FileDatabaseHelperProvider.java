package com.velnevio.mydefaultpname.di;

import javax.inject.Provider;

/**
 * Provider that builds a new FileDatabaseHelper from the component on every get call.
 */
class FileDatabaseHelperProvider implements Provider {
    final DaggerAppComponent component;

    FileDatabaseHelperProvider(DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call makes a fresh inner instance; the null argument is passed straight through.
        return this.component.new FileDatabaseHelper(null);
    }
}
