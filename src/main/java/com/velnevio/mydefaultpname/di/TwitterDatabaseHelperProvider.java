package com.velnevio.mydefaultpname.di;

import javax.inject.Provider;

/**
 * Provider that builds a new TwitterDatabaseHelper from the component on every get call.
 */
class TwitterDatabaseHelperProvider implements Provider {
    final DaggerAppComponent component;

    TwitterDatabaseHelperProvider(DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call makes a fresh inner instance; the null argument is passed straight through.
        return this.component.new TwitterDatabaseHelper(null);
    }
}
