/*
 * Builds a new ImageOptions on each get() with memory caching, disk caching and EXIF parameters
 * switched on; Holder keeps one factory instance, and the component caches the first result.
 */
package com.velnevio.mydefaultpname.di;

import com.velnevio.mydefaultpname.images.ImageOptions;

import dagger.internal.Factory;

public final class ImageConfigFactory implements Factory {

  @Override
  public Object get() {
    final ImageOptions.ImageOptionsBuilder imageOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
    imageOptionsBuilder.cacheInMemory(true);
    imageOptionsBuilder.cacheOnDisk(true);
    imageOptionsBuilder.considerExifParams(true);
    return imageOptionsBuilder.build();
  }

  static final class Holder {
    static final ImageConfigFactory INSTANCE = new ImageConfigFactory();
  }

}
