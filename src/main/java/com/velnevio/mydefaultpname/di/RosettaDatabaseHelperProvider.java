package com.velnevio.mydefaultpname.di;

import javax.inject.Provider;

/**
 * Provider that builds a new RosettaDatabaseHelper from the component on every get call.
 */
class RosettaDatabaseHelperProvider implements Provider {
    final DaggerAppComponent component;

    RosettaDatabaseHelperProvider(DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call makes a fresh inner instance; the null argument is passed straight through.
        return this.component.new RosettaDatabaseHelper(null);
    }
}
