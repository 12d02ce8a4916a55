/*
 * Declares the singleton-scoped component that injects EventScribeApplication; callers set an
 * Application on its Builder, then call build().
 */
package com.velnevio.mydefaultpname.di;

import android.app.Application;

import com.velnevio.mydefaultpname.EventScribeApplication;

import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
public interface AppComponent extends AndroidInjector<EventScribeApplication> {

  interface Builder {
    Builder setApplication(Application application);

    AppComponent build();
  }

}
