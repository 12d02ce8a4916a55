/*
 * Static setters through which the dependency graph writes members into BaseActivity and
 * BaseFragment. They are called from the injection at the start of onCreate and onAttach, so the
 * defaults apply only to members never set here.
 */
package com.velnevio.mydefaultpname.base;

import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;

import org.greenrobot.eventbus.EventBus;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the injected members of the dependency-injected activities and fragments.
 */
public final class BaseMembersInjector {

	private BaseMembersInjector() {
	}

	public static void injectActivityAndroidInjector(BaseActivity instance, DispatchingAndroidInjector<Object> androidInjector) {
		instance.androidInjector = androidInjector;
	}

	public static void injectFragmentAndroidInjector(BaseFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
		instance.androidInjector = androidInjector;
	}

	public static void injectActivityImageLoader(BaseActivity instance, ImageLoader imageLoader) {
		// Writes imageCache, the inherited loader field that BaseActivity.onCreate fills with a
		// default when it is null.
		instance.imageCache = imageLoader;
	}

	public static void injectActivityEventBus(BaseActivity instance, EventBus eventBus) {
		instance.eventBus = eventBus;
	}

	public static void injectFragmentImageLoader(BaseFragment instance, ImageLoader imageLoader) {
		instance.imageLoader = imageLoader;
	}

	/**
	 * BaseFragment gives imageOptions no default, so it stays null for fragments this is not
	 * called for.
	 */
	public static void injectImageOptions(BaseFragment instance, ImageOptions imageOptions) {
		instance.imageOptions = imageOptions;
	}

	public static void injectFragmentEventBus(BaseFragment instance, EventBus eventBus) {
		instance.eventBus = eventBus;
	}
}
