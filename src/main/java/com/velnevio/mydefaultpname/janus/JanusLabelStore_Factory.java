/*
 * Builds a new JanusLabelStore on every get call, using the Context its provider returns at that
 * moment.
 */
package com.velnevio.mydefaultpname.janus;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JanusLabelStore_Factory implements Factory<JanusLabelStore> {
  private final Provider<Context> contextProvider;

  public JanusLabelStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JanusLabelStore get() {
    return new JanusLabelStore(contextProvider.get());
  }
}
