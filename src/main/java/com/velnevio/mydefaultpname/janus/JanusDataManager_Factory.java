/*
 * Builds a new JanusDataManager on every get call, taking the json store and the label store from
 * their providers at that moment. It caches nothing itself.
 */
package com.velnevio.mydefaultpname.janus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JanusDataManager_Factory implements Factory<JanusDataManager> {
  private final Provider<JanusJsonStore> jsonStoreProvider;

  private final Provider<JanusLabelStore> labelStoreProvider;

  public JanusDataManager_Factory(Provider<JanusJsonStore> jsonStoreProvider,
      Provider<JanusLabelStore> labelStoreProvider) {
    this.jsonStoreProvider = jsonStoreProvider;
    this.labelStoreProvider = labelStoreProvider;
  }

  @Override
  public JanusDataManager get() {
    return new JanusDataManager(jsonStoreProvider.get(), labelStoreProvider.get());
  }
}
