package com.velnevio.mydefaultpname.di;

import javax.inject.Provider;

/**
 * Provider that builds a new QRUpdatesDatabaseHelper from the component on every get call.
 */
class QRUpdatesDatabaseHelperProvider implements Provider {
    final DaggerAppComponent component;

    QRUpdatesDatabaseHelperProvider(DaggerAppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // Each call makes a fresh inner instance; the null argument is passed straight through.
        return this.component.new QRUpdatesDatabaseHelper(null);
    }
}
