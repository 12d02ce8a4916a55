/*
 * Defers building an injector factory: no builder exists until get runs, and none is kept between
 * calls.
 */
package com.velnevio.mydefaultpname.di;

import dagger.android.AndroidInjector;

import javax.inject.Provider;

/**
 * Hands out the injector factory for JanusFindEventsFragment; each get() makes a new factory on the component.
 */
final class JanusFindEventsFragmentProvider implements Provider<AndroidInjector.Factory<?>> {
  /**
   * The builder is an inner class, so it needs this DaggerAppComponent instance to be created.
   */
  private final DaggerAppComponent component;

  JanusFindEventsFragmentProvider(DaggerAppComponent component) {
    this.component = component;
  }

  @Override
  public AndroidInjector.Factory<?> get() {
    // The builder ignores its argument.
    return component.new FindEventsFragmentSubcomponentBuilder(null);
  }
}
