/*
 * Wires the application's dependency graph. builder() collects the Application, build() checks
 * that it was set, and the constructor runs initialize(), which creates every provider once.
 * inject(EventScribeApplication) gives the application a DispatchingAndroidInjector whose
 * class-keyed map sends each listed activity or fragment to its provider, then passes the
 * application the OkHttpClient. Each inner subcomponent fills one screen's fields from the
 * component's providers. Most of these providers are wrapped in DoubleCheck, so one instance is
 * shared per component, while app repositories and event-id stores are made new for each
 * injection. The providers exist only once initialize() has finished, so no injection can run
 * before the constructor returns.
 */
package com.velnevio.mydefaultpname.di;

import android.app.Application;
import android.content.Context;

import com.velnevio.mydefaultpname.ApplicationFieldSetter;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseMembersInjector;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.gdpr.GdprActivity;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.images.loader.ImageLoaderApi;
import com.velnevio.mydefaultpname.images.loader.ImageLoaderModule;
import com.velnevio.mydefaultpname.janus.JanusDataManager;
import com.velnevio.mydefaultpname.janus.JanusDataManager_Factory;
import com.velnevio.mydefaultpname.janus.JanusEventIdStore;
import com.velnevio.mydefaultpname.janus.JanusFindEventsFragment;
import com.velnevio.mydefaultpname.janus.JanusInjections;
import com.velnevio.mydefaultpname.janus.JanusJsonStore;
import com.velnevio.mydefaultpname.janus.JanusJsonStore_Factory;
import com.velnevio.mydefaultpname.janus.JanusLabelStore;
import com.velnevio.mydefaultpname.janus.JanusLabelStore_Factory;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity;
import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository;
import com.velnevio.mydefaultpname.janus.apps.JanusAppsFragmentInjector;
import com.velnevio.mydefaultpname.janus.apps.JanusAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment;
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsInjector;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the Application given to the builder; InstanceFactory hands back that same object on
   * every get().
   */
  private Provider<Application> application;

  /**
   * The same Application exposed as a Context, which feeds every store and repository built from a
   * Context.
   */
  private Provider<Context> context;

  /**
   * Image display options for fragments, built by ImageConfigFactory on the first get() and then
   * cached.
   */
  private Provider<ImageOptions> imageConfig;

  /**
   * This and the next nine Provider<?> fields are the values of the class-keyed dispatch map, ten
   * in all, each constructed with this component.
   */
  private Provider<?> janusLoadActivityFactory;

  private Provider<?> janusQrScannerActivityFactory;

  private Provider<?> feedImageActivityFactory;

  private Provider<?> feedNewCommentActivityFactory;

  private Provider<?> feedNewFeedActivityFactory;

  private Provider<?> gdprActivityFactory;

  private Provider<?> janusFindEventsFragmentFactory;

  /**
   * Paired with JanusAppsSearchFragment in the dispatch map and constructed as a
   * JanusAppsSearchFragmentProvider.
   */
  private Provider<?> janusMyAppsActivityFactory;

  private Provider<?> janusSettingsFragmentFactory;

  private Provider<?> janusMyAppsSearchFragmentFactory;

  /**
   * One HTTP client per component, created on the first successful get() and reused afterwards.
   */
  private Provider<OkHttpClient> okHttpClient;

  /**
   * Typed as ImageLoaderApi; each injection site casts the value to ImageLoader.
   */
  private Provider<ImageLoaderApi> imageLoader;

  /**
   * Holds EventBus.getDefault(), so every injected screen gets the same bus.
   */
  private Provider<EventBus> eventBus;

  /**
   * JSON store built from the context; one of the two inputs to janusSettingsManager.
   */
  private Provider<JanusJsonStore> janusRepository;

  /**
   * Label store built from the context; the other input to janusSettingsManager.
   */
  private Provider<JanusLabelStore> janusSessionStore;

  /**
   * One JanusDataManager, shared by every activity and fragment below that takes a data manager.
   */
  private Provider<JanusDataManager> janusSettingsManager;

  /**
   * Reachable only through the builder, which has already rejected a missing Application.
   */
  private DaggerAppComponent(Application applicationParam) {

    initialize(applicationParam);
  }

  /**
   * Call setApplication(...) and then build(); build() throws if no Application was set.
   */
  public static AppComponent.Builder builder() {
    return new DaggerAppComponent.DaggerAppComponentBuilder();
  }

  /**
   * Order matters here. context must exist before the two stores are created, and both stores must
   * be assigned before JanusDataManager_Factory receives them, or the factory would hold null
   * providers. Each DoubleCheck wrapper defers creation to its first get() and returns that object
   * from then on.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Application applicationParam) {
    this.application = InstanceFactory.create(applicationParam);
    // The raw cast lets the Application provider serve as a Context provider, since an Application
    // is a Context.
    this.context = DoubleCheck.provider((Provider) application);
    this.janusLoadActivityFactory = new JanusLoadActivityProvider(this);
    this.janusQrScannerActivityFactory = new JanusQrScannerActivityProvider(this);
    this.feedImageActivityFactory = new FeedImageActivityProvider(this);
    this.feedNewCommentActivityFactory = new FeedNewCommentActivityProvider(this);
    this.feedNewFeedActivityFactory = new FeedNewFeedActivityProvider(this);
    this.gdprActivityFactory = new GdprActivityProvider(this);
    this.janusFindEventsFragmentFactory = new JanusFindEventsFragmentProvider(this);
    this.janusMyAppsActivityFactory = new JanusAppsSearchFragmentProvider(this);
    this.janusSettingsFragmentFactory = new JanusSettingsFragmentProvider(this);
    this.janusMyAppsSearchFragmentFactory = new JanusMyAppsSearchFragmentProvider(this);
    // Holder supplies one factory object, and DoubleCheck keeps the first client that is built
    // successfully; a get() that throws is not cached, so the next call tries again.
    this.okHttpClient = DoubleCheck.provider(OkHttpClientFactory.Holder.INSTANCE);
    // ImageLoaderModule.create() supplies the factory; the loader it yields is kept for the life
    // of the component.
    this.imageLoader = DoubleCheck.provider(ImageLoaderModule.create());
    this.eventBus = DoubleCheck.provider(EventBusFactory.Holder.INSTANCE);
    // Depends on context, which is assigned above.
    this.janusRepository = DoubleCheck.provider(new JanusJsonStore_Factory(context));
    this.janusSessionStore = DoubleCheck.provider(new JanusLabelStore_Factory(context));
    // Gets the two cached store providers, so the stores reaching the data manager are the same
    // instances that any later get() on those fields returns.
    this.janusSettingsManager =
        DoubleCheck.provider(
            new JanusDataManager_Factory(
                janusRepository, janusSessionStore));
    // ImageConfigFactory builds a new ImageOptions on each call; wrapping it here makes all
    // fragments share the first one.
    this.imageConfig = DoubleCheck.provider(ImageConfigFactory.Holder.INSTANCE);
  }

  @Override
  public void inject(EventScribeApplication arg0) {
    // Only delegates; the field setup happens in injectEventScribeApplication.
    injectEventScribeApplication(arg0);
  }

  /**
   * Builds a new immutable map on each call, with the screen class as key and that screen's
   * provider as value. The expected size of 10 matches the ten entries, and a key added twice
   * would make build() throw. A class with no entry here gives the dispatching injector no factory
   * to find.
   */
  private Map getMapOfClassOfAndProviderOfFactoryOf() {
    return ImmutableMap.<Class<?>, Provider<?>>builderWithExpectedSize(10)
        .put(JanusLoadActivity.class, janusLoadActivityFactory)
        .put(JanusQrScannerActivity.class, janusQrScannerActivityFactory)
        .put(FeedImageActivity.class, feedImageActivityFactory)
        .put(FeedNewCommentActivity.class, feedNewCommentActivityFactory)
        .put(FeedNewFeedActivity.class, feedNewFeedActivityFactory)
        .put(GdprActivity.class, gdprActivityFactory)
        .put(JanusFindEventsFragment.class, janusFindEventsFragmentFactory)
        .put(JanusAppsSearchFragment.class, janusMyAppsActivityFactory)
        .put(JanusSettingsFragment.class, janusSettingsFragmentFactory)
        .put(JanusMyAppsSearchFragment.class, janusMyAppsSearchFragmentFactory)
        .build();
  }

  /**
   * Builds a new DispatchingAndroidInjector from a new map on every call. The second, empty map
   * adds no string-keyed entries, so lookups rely on the class keys alone. The provider objects
   * inside are the same component fields each time.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return dagger.android.DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
  }

  /**
   * Sets the application's Android injector first and then hands over the OkHttpClient. If nothing
   * has asked for the client yet, okHttpClient.get() is what builds it, so a failure while
   * building the client surfaces from this call.
   */
  private EventScribeApplication injectEventScribeApplication(
      EventScribeApplication instance) {
    dagger.android.DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    ApplicationFieldSetter.apply(instance, okHttpClient.get());
    return instance;
  }

  /**
   * Holds the one required input; setApplication may be called again to replace it, and build()
   * uses the last value.
   */
  private static final class DaggerAppComponentBuilder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent.Builder setApplication(Application application) {
      this.application = application;
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when setApplication was never called or was given null, so no
      // component is built without an Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerAppComponent(application);
    }
  }

  /**
   * Each factory class from here on turns a seed object into its subcomponent and keeps no state
   * of its own. create() casts the seed, so a seed of any other class fails with
   * ClassCastException.
   */
  final class QrScannerActivitySubcomponentBuilder
      implements AndroidInjector.Factory {
    @SuppressWarnings("unused")
    QrScannerActivitySubcomponentBuilder(JanusLoadActivityProvider arg) {
    }

    @Override
    public AndroidInjector create(Object seedInstance) {
      return new QrScannerActivitySubcomponent((JanusQrScannerActivity) seedInstance);
    }
  }

  /**
   * Activity injection: the dispatching injector, the cached image loader and the cached event
   * bus, plus a JanusAppRepository made from the Context.
   */
  private final class QrScannerActivitySubcomponent
      implements AndroidInjector<JanusQrScannerActivity> {
    QrScannerActivitySubcomponent(JanusQrScannerActivity arg) {
    }

    private JanusQrScannerActivity injectJanusQrScannerActivity(
        JanusQrScannerActivity instance) {
      // Each call builds a new dispatching injector over the same provider fields.
      BaseMembersInjector.injectActivityAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // The provider is typed as ImageLoaderApi, so the value is narrowed to ImageLoader for this
      // setter.
      BaseMembersInjector.injectActivityImageLoader(instance, (ImageLoader) imageLoader.get());
      BaseMembersInjector.injectActivityEventBus(instance, (EventBus) eventBus.get());
      // Not cached: every injection of this activity gets its own repository.
      JanusInjections.injectAppRepository(
          instance, new JanusAppRepository(context.get()));
      return instance;
    }

    @Override
    public void inject(JanusQrScannerActivity instance) {
      injectJanusQrScannerActivity(instance);
    }
  }

  final class GdprActivitySubcomponentBuilder
      implements AndroidInjector.Factory {
    @SuppressWarnings("unused")
    GdprActivitySubcomponentBuilder(JanusLoadActivityProvider arg) {
    }

    @Override
    public AndroidInjector create(Object seedInstance) {
      return new GdprActivitySubcomponent((GdprActivity) seedInstance);
    }
  }

  /**
   * Fills only the three base activity fields; this screen gets no data manager or repository.
   */
  private final class GdprActivitySubcomponent
      implements AndroidInjector<GdprActivity> {
    GdprActivitySubcomponent(GdprActivity arg) {
    }

    private GdprActivity injectGdprActivity(GdprActivity instance) {
      BaseMembersInjector.injectActivityAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseMembersInjector.injectActivityImageLoader(instance, (ImageLoader) imageLoader.get());
      BaseMembersInjector.injectActivityEventBus(instance, (EventBus) eventBus.get());
      return instance;
    }

    @Override
    public void inject(GdprActivity instance) {
      injectGdprActivity(instance);
    }
  }

  final class FeedNewFeedActivitySubcomponentBuilder
      implements AndroidInjector.Factory {
    @SuppressWarnings("unused")
    FeedNewFeedActivitySubcomponentBuilder(JanusLoadActivityProvider arg) {
    }

    @Override
    public AndroidInjector create(Object seedInstance) {
      return new FeedNewFeedActivitySubcomponent((FeedNewFeedActivity) seedInstance);
    }
  }

  /**
   * The same three base activity fields as the GDPR screen, and nothing more.
   */
  private final class FeedNewFeedActivitySubcomponent
      implements AndroidInjector<FeedNewFeedActivity> {
    FeedNewFeedActivitySubcomponent(FeedNewFeedActivity arg) {
    }

    private FeedNewFeedActivity injectFeedNewFeedActivity(
        FeedNewFeedActivity instance) {
      BaseMembersInjector.injectActivityAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseMembersInjector.injectActivityImageLoader(instance, (ImageLoader) imageLoader.get());
      BaseMembersInjector.injectActivityEventBus(instance, (EventBus) eventBus.get());
      return instance;
    }

    @Override
    public void inject(FeedNewFeedActivity instance) {
      injectFeedNewFeedActivity(instance);
    }
  }

  final class FeedNewCommentActivitySubcomponentBuilder
      implements AndroidInjector.Factory {
    @SuppressWarnings("unused")
    FeedNewCommentActivitySubcomponentBuilder(JanusLoadActivityProvider arg) {
    }

    @Override
    public AndroidInjector create(Object seedInstance) {
      return new FeedNewCommentActivitySubcomponent((FeedNewCommentActivity) seedInstance);
    }
  }

  /**
   * Base activity fields only, taken from the component's cached providers.
   */
  private final class FeedNewCommentActivitySubcomponent
      implements AndroidInjector<FeedNewCommentActivity> {
    FeedNewCommentActivitySubcomponent(FeedNewCommentActivity arg) {
    }

    private FeedNewCommentActivity injectFeedNewCommentActivity(
        FeedNewCommentActivity instance) {
      BaseMembersInjector.injectActivityAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseMembersInjector.injectActivityImageLoader(instance, (ImageLoader) imageLoader.get());
      BaseMembersInjector.injectActivityEventBus(instance, (EventBus) eventBus.get());
      return instance;
    }

    @Override
    public void inject(FeedNewCommentActivity instance) {
      injectFeedNewCommentActivity(instance);
    }
  }

  final class FindEventsFragmentSubcomponentBuilder
      implements AndroidInjector.Factory {
    @SuppressWarnings("unused")
    FindEventsFragmentSubcomponentBuilder(JanusLoadActivityProvider arg) {
    }

    @Override
    public AndroidInjector create(Object seedInstance) {
      return new FindEventsFragmentSubcomponent((JanusFindEventsFragment) seedInstance);
    }
  }

  /**
   * Fragment injection uses the fragment setters and also sets the cached ImageOptions, then the
   * shared data manager.
   */
  private final class FindEventsFragmentSubcomponent
      implements AndroidInjector<JanusFindEventsFragment> {
    FindEventsFragmentSubcomponent(JanusFindEventsFragment arg) {
    }

    private JanusFindEventsFragment injectJanusFindEventsFragment(
        JanusFindEventsFragment instance) {
      BaseMembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseMembersInjector.injectFragmentImageLoader(instance, (ImageLoader) imageLoader.get());
      // Comes from the cached imageConfig, so all fragments hold one options object.
      BaseMembersInjector.injectImageOptions(instance, (ImageOptions) imageConfig.get());
      BaseMembersInjector.injectFragmentEventBus(instance, (EventBus) eventBus.get());
      // janusSettingsManager is cached, so this is the same JanusDataManager instance that the
      // other screens receive.
      JanusInjections.injectFindEventsDataManager(
          instance, (JanusDataManager) janusSettingsManager.get());
      return instance;
    }

    @Override
    public void inject(JanusFindEventsFragment instance) {
      injectJanusFindEventsFragment(instance);
    }
  }

  final class FeedImageActivitySubcomponentBuilder
      implements AndroidInjector.Factory {
    @SuppressWarnings("unused")
    FeedImageActivitySubcomponentBuilder(JanusLoadActivityProvider arg) {
    }

    @Override
    public AndroidInjector create(Object seedInstance) {
      return new FeedImageActivitySubcomponent((FeedImageActivity) seedInstance);
    }
  }

  /**
   * Base activity fields only: the dispatching injector, the image loader and the event bus.
   */
  private final class FeedImageActivitySubcomponent
      implements AndroidInjector<FeedImageActivity> {
    FeedImageActivitySubcomponent(FeedImageActivity arg) {
    }

    private FeedImageActivity injectFeedImageActivity(
        FeedImageActivity instance) {
      BaseMembersInjector.injectActivityAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseMembersInjector.injectActivityImageLoader(instance, (ImageLoader) imageLoader.get());
      BaseMembersInjector.injectActivityEventBus(instance, (EventBus) eventBus.get());
      return instance;
    }

    @Override
    public void inject(FeedImageActivity instance) {
      injectFeedImageActivity(instance);
    }
  }

  final class MyAppsActivitySubcomponentBuilder
      implements AndroidInjector.Factory {
    @SuppressWarnings("unused")
    MyAppsActivitySubcomponentBuilder(JanusLoadActivityProvider arg) {
    }

    @Override
    public AndroidInjector create(Object seedInstance) {
      return new MyAppsActivitySubcomponent((JanusAppsSearchFragment) seedInstance);
    }
  }

  /**
   * Injects JanusAppsSearchFragment, the class paired with janusMyAppsActivityFactory in the map.
   * It gets the base fragment fields plus the shared data manager through
   * JanusAppsFragmentInjector.
   */
  private final class MyAppsActivitySubcomponent
      implements AndroidInjector<JanusAppsSearchFragment> {
    MyAppsActivitySubcomponent(JanusAppsSearchFragment arg) {
    }

    private JanusAppsSearchFragment injectJanusAppsSearchFragment(
        JanusAppsSearchFragment instance) {
      BaseMembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseMembersInjector.injectFragmentImageLoader(instance, (ImageLoader) imageLoader.get());
      BaseMembersInjector.injectImageOptions(instance, (ImageOptions) imageConfig.get());
      BaseMembersInjector.injectFragmentEventBus(instance, (EventBus) eventBus.get());
      JanusAppsFragmentInjector.injectAppsSearchDataManager(
          instance, (JanusDataManager) janusSettingsManager.get());
      return instance;
    }

    @Override
    public void inject(JanusAppsSearchFragment instance) {
      injectJanusAppsSearchFragment(instance);
    }
  }

  final class SettingsFragmentSubcomponentBuilder
      implements AndroidInjector.Factory {
    @SuppressWarnings("unused")
    SettingsFragmentSubcomponentBuilder(JanusLoadActivityProvider arg) {
    }

    @Override
    public AndroidInjector create(Object seedInstance) {
      return new SettingsFragmentSubcomponent((JanusSettingsFragment) seedInstance);
    }
  }

  /**
   * Base fragment fields plus the shared data manager, set through JanusSettingsInjector.
   */
  private final class SettingsFragmentSubcomponent
      implements AndroidInjector<JanusSettingsFragment> {
    SettingsFragmentSubcomponent(JanusSettingsFragment arg) {
    }

    private JanusSettingsFragment injectJanusSettingsFragment(
        JanusSettingsFragment instance) {
      BaseMembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseMembersInjector.injectFragmentImageLoader(instance, (ImageLoader) imageLoader.get());
      BaseMembersInjector.injectImageOptions(instance, (ImageOptions) imageConfig.get());
      BaseMembersInjector.injectFragmentEventBus(instance, (EventBus) eventBus.get());
      JanusSettingsInjector.injectDataManager(
          instance, (JanusDataManager) janusSettingsManager.get());
      return instance;
    }

    @Override
    public void inject(JanusSettingsFragment instance) {
      injectJanusSettingsFragment(instance);
    }
  }

  final class MyAppsSearchFragmentSubcomponentBuilder
      implements AndroidInjector.Factory {
    @SuppressWarnings("unused")
    MyAppsSearchFragmentSubcomponentBuilder(JanusLoadActivityProvider arg) {
    }

    @Override
    public AndroidInjector create(Object seedInstance) {
      return new MyAppsSearchFragmentSubcomponent((JanusMyAppsSearchFragment) seedInstance);
    }
  }

  /**
   * Sets the most fields: the base fragment fields, a JanusAppRepository and a JanusEventIdStore
   * built from the Context, and the shared data manager.
   */
  private final class MyAppsSearchFragmentSubcomponent
      implements AndroidInjector<JanusMyAppsSearchFragment> {
    MyAppsSearchFragmentSubcomponent(JanusMyAppsSearchFragment arg) {
    }

    private JanusMyAppsSearchFragment injectJanusMyAppsSearchFragment(
        JanusMyAppsSearchFragment instance) {
      BaseMembersInjector.injectFragmentAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseMembersInjector.injectFragmentImageLoader(instance, (ImageLoader) imageLoader.get());
      BaseMembersInjector.injectImageOptions(instance, (ImageOptions) imageConfig.get());
      BaseMembersInjector.injectFragmentEventBus(instance, (EventBus) eventBus.get());
      // Each injection creates its own repository and event-id store; only the data manager set
      // below is shared.
      JanusAppsFragmentInjector.injectAppRepository(
          instance, new JanusAppRepository(context.get()));
      JanusAppsFragmentInjector.injectEventIdStore(
          instance, new JanusEventIdStore(context.get()));
      JanusAppsFragmentInjector.injectMyAppsSearchDataManager(
          instance, (JanusDataManager) janusSettingsManager.get());
      return instance;
    }

    @Override
    public void inject(JanusMyAppsSearchFragment instance) {
      injectJanusMyAppsSearchFragment(instance);
    }
  }

  final class JanusLoadActivitySubcomponentBuilder
      implements AndroidInjector.Factory {
    @SuppressWarnings("unused")
    JanusLoadActivitySubcomponentBuilder(JanusLoadActivityProvider arg) {
    }

    @Override
    public AndroidInjector create(Object seedInstance) {
      return new JanusLoadActivitySubcomponent((JanusLoadActivity) seedInstance);
    }
  }

  /**
   * Base activity fields plus the shared data manager, set through JanusInjections.
   */
  private final class JanusLoadActivitySubcomponent
      implements AndroidInjector<JanusLoadActivity> {
    JanusLoadActivitySubcomponent(JanusLoadActivity arg) {
    }

    private JanusLoadActivity injectJanusLoadActivity(JanusLoadActivity instance) {
      BaseMembersInjector.injectActivityAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseMembersInjector.injectActivityImageLoader(instance, (ImageLoader) imageLoader.get());
      BaseMembersInjector.injectActivityEventBus(instance, (EventBus) eventBus.get());
      JanusInjections.injectLoadDataManager(
          instance, (JanusDataManager) janusSettingsManager.get());
      return instance;
    }

    @Override
    public void inject(JanusLoadActivity instance) {
      injectJanusLoadActivity(instance);
    }
  }
}
