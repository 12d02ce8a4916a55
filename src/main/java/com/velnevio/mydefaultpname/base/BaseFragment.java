/*
 * Fragment base that follows BaseActivity's setup through the fragment lifecycle. onAttach injects
 * members or gives them defaults, onCreateView inflates and binds the layout, and onDestroyView
 * releases the bindings. The event bus registration lasts from onStart to onStop. Helpers reach
 * the hosting BaseEventActivity for the loaded event and build banner inputs from it.
 */
package com.velnevio.mydefaultpname.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.BannerDisplayer;
import com.velnevio.mydefaultpname.banners.BannerRepository;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the annotated views, and offers the
 * image loader, image options and event bus (injected for the fragments in the dependency graph,
 * defaults otherwise).
 */
public abstract class BaseFragment extends Fragment implements HasAndroidInjector {

	/**
	 * BaseMembersInjector sets this for fragments in the graph; otherwise it stays null.
	 */
	public DispatchingAndroidInjector<Object> androidInjector;
	protected ImageLoader imageLoader;
	protected ImageOptions imageOptions;
	protected EventBus eventBus;
	protected View rootView;
	private Unbinder unbinder;

	protected abstract int getLayoutId();

	@Override
	public AndroidInjector<Object> androidInjector() {
		return androidInjector;
	}

	/**
	 * The name the fragment is known by (for tracking and back stack entries).
	 */
	public String getFragmentName() {
		return getClass().getSimpleName();
	}

	/**
	 * Called after the views are inflated and bound.
	 */
	protected void onInjectViews() {
	}

	/**
	 * Called after onInjectViews, for fragments that show a banner.
	 */
	protected void setupBanner() {
	}

	@Override
	public void onAttach(Context context) {
		Object app = context.getApplicationContext();
		// Injection comes before super.onAttach and before the defaults, so injected members win
		// and only null ones get defaults.
		if (app instanceof HasAndroidInjector) {
			AndroidInjector<Object> injector = ((HasAndroidInjector) app).androidInjector();
			if (injector instanceof DispatchingAndroidInjector) {
				((DispatchingAndroidInjector<Object>) injector).maybeInject(this);
			}
		}
		super.onAttach(context);
		if (imageLoader == null) {
			imageLoader = ImageLoaderFactory.create(0);
		}
		if (eventBus == null) {
			eventBus = EventBus.getDefault();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(getLayoutId(), container, false);
		unbinder = ButterKnife.bind(this, rootView);
		// Binding comes first, so onInjectViews and setupBanner see the annotated fields filled.
		onInjectViews();
		setupBanner();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding clears the view fields so the destroyed view is not held; nulling unbinder
		// keeps a second onDestroyView from unbinding twice.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}

	/**
	 * Fragments with @Subscribe methods get the bus events while started.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// EventBus throws if the same object is registered twice, which is why the check is here.
		if (!eventBus.isRegistered(this)) {
			try {
				eventBus.register(this);
			} catch (EventBusException e) {
				// No @Subscribe methods: nothing to deliver.
			}
		}
	}

	@Override
	public void onStop() {
		// Unregistering before super.onStop ends delivery once the fragment is no longer started.
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
		super.onStop();
	}

	/**
	 * A short message to the user.
	 */
	protected void showMessage(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	protected View findView(int id) {
		// Null before onCreateView has run.
		return rootView == null ? null : rootView.findViewById(id);
	}

	/**
	 * The loaded event of the hosting event screen.
	 */
	public Conference getConference() {
		// The fragment must be attached to a BaseEventActivity: otherwise the cast fails, and when
		// detached getActivity is null.
		return ((BaseEventActivity) getActivity()).getConference();
	}

	public String getAppEventId() {
		return getConference().getEventId();
	}

	/**
	 * The app row a banner is picked for (see BannerBuilder).
	 */
	protected AppInfo getBannerContext() {
		return getConference().getApp();
	}

	/**
	 * The stored banner rows a banner is picked from (see BannerBuilder).
	 */
	protected BannerRepository getBannerContainer() {
		// Makes a new repository on each call.
		return new BannerRepository(getActivity());
	}

	/**
	 * Shows the banner in the fragment's banner view (R.id.banner), when its layout has one.
	 */
	protected void showBanner(BannerDisplayer bannerDisplayer) {
		// A layout without R.id.banner passes null, which BannerBuilder's displayer skips.
		bannerDisplayer.display((ImageView) findView(R.id.banner));
	}
}
