/*
 * Defers building an injector factory: nothing is built until get runs, and nothing is kept
 * between calls.
 */
package com.velnevio.mydefaultpname.di;

import dagger.android.AndroidInjector;

import javax.inject.Provider;

/**
 * Hands out the injector factory for GdprActivity; each get() makes a new factory on the component.
 */
final class GdprActivityProvider implements Provider<AndroidInjector.Factory<?>> {
  /**
   * The builder is an inner class, so it needs this DaggerAppComponent instance to be created.
   */
  private final DaggerAppComponent component;

  GdprActivityProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidInjector.Factory<?> get() {
    // The builder ignores its argument.
    return component.new GdprActivitySubcomponentBuilder(null);
  }
}
