/*
 * Activity base that first injects, then fills missing members with defaults, then inflates the
 * subclass layout and binds its views. Subclasses supply getLayoutResId and may call
 * applyScreenFlags.
 */
package com.velnevio.mydefaultpname.base;

import android.os.Bundle;
import android.view.WindowManager;

import com.velnevio.mydefaultpname.images.ImageLoaderFactory;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * An event screen with its own layout (getLayoutResId), bound views, and the members the
 * dependency graph injects (image loader, event bus) for the screens it knows; other screens get
 * the defaults.
 */
public abstract class BaseActivity extends BaseEventActivity implements HasAndroidInjector {

	public DispatchingAndroidInjector<Object> androidInjector;
	protected EventBus eventBus;

	protected abstract int getLayoutResId();

	@Override
	public AndroidInjector<Object> androidInjector() {
		return androidInjector;
	}

	/**
	 * Keeps the screen on and shows it over the lock screen (scanners).
	 */
	protected void applyScreenFlags() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}

	@Override
	protected void initContent() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate, so the base class and subclasses already see
		// injected members; maybeInject returns false for screens the graph has no injector for.
		Object app = getApplication();
		if (app instanceof HasAndroidInjector) {
			AndroidInjector<Object> injector = ((HasAndroidInjector) app).androidInjector();
			if (injector instanceof DispatchingAndroidInjector) {
				((DispatchingAndroidInjector<Object>) injector).maybeInject(this);
			}
		}
		super.onCreate(savedInstanceState);
		// Defaults fill only what injection left null, so injected values are never replaced.
		if (imageCache == null) {
			imageCache = ImageLoaderFactory.create(0);
		}
		if (eventBus == null) {
			eventBus = EventBus.getDefault();
		}
		// Views exist only after setContentView, so ButterKnife.bind must come after it.
		setContentView(getLayoutResId());
		ButterKnife.bind(this);
	}
}
