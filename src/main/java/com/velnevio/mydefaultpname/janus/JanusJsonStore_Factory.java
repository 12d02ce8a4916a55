/*
 * Builds a new JanusJsonStore on every get call, using the Context its provider returns at that
 * moment.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JanusJsonStore_Factory implements Factory<JanusJsonStore> {
  private final Provider<Context> contextProvider;

  public JanusJsonStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JanusJsonStore get() {
    return new JanusJsonStore(contextProvider.get());
  }
}
