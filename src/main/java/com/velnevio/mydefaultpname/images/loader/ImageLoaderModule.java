/*
 * A Dagger factory for ImageLoaderApi whose single instance returns ImageLoaderFactory's type-0
 * loader, so every injection receives that same shared object.
 */
package com.velnevio.mydefaultpname.images.loader;

import com.velnevio.mydefaultpname.images.ImageLoaderFactory;

import dagger.internal.Factory;

/**
 * Provides the default image loader (type 0) to the dependency graph.
 */
public final class ImageLoaderModule implements Factory<ImageLoaderApi> {

	private static final ImageLoaderModule INSTANCE = new ImageLoaderModule();

	public static ImageLoaderModule create() {
		return INSTANCE;
	}

	@Override
	public ImageLoaderApi get() {
		return ImageLoaderFactory.create(0);
	}
}
