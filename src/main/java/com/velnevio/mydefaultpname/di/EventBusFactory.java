/*
 * Supplies EventBus.getDefault() on each get(), through one factory instance kept in Holder.
 */
package com.velnevio.mydefaultpname.di;

import dagger.internal.Factory;

import org.greenrobot.eventbus.EventBus;

public final class EventBusFactory implements Factory {

  @Override
  public Object get() {
    return EventBus.getDefault();
  }

  static final class Holder {
    static final EventBusFactory INSTANCE = new EventBusFactory();
  }

}
