package com.velnevio.mydefaultpname.di;

import javax.inject.Provider;

/**
 * Provider that builds a new HighlightDatabaseHelper from the component on every get call.
 */
class HighlightDatabaseHelperProvider implements Provider {
    final DaggerAppComponent component;

    HighlightDatabaseHelperProvider(DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call makes a fresh inner instance; the null argument is passed straight through.
        return this.component.new HighlightDatabaseHelper(null);
    }
}
