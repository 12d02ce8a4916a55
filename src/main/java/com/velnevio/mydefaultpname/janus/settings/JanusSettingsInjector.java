/*
 * Sets a fragment's package-private repository field from outside, so an injector can supply
 * JanusDataManager.
 */
package com.velnevio.mydefaultpname.janus.settings;

import com.velnevio.mydefaultpname.janus.JanusDataManager;

public final class JanusSettingsInjector {
  public static void injectDataManager(JanusSettingsFragment instance, JanusDataManager repository) {
    instance.repository = repository;
  }
}
