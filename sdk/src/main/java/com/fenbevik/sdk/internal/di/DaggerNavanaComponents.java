/*
 * Builds the object graph that fills a FenbevikImpl. The builder takes the application Context,
 * the constructor wires a chain of providers once, and inject pulls values from those providers
 * into the target. Nearly every binding is wrapped in DoubleCheck, so each object is created
 * lazily on its first get() and then reused for the life of this component instance. Two separate
 * network stacks, the main one and the analytics one, share one Moshi and one logging interceptor.
 * A single LocalRoomDatabase provider feeds every DAO provider.
 */
package com.fenbevik.sdk.internal.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.lyft.kronos.KronosClock;
import com.squareup.moshi.Moshi;
import com.fenbevik.common.data.api.AnalyticsService;
import com.fenbevik.common.data.api.ApiService;
import com.fenbevik.common.data.api.SandboxApiService;
import com.fenbevik.common.data.db.LocalRoomDatabase;
import com.fenbevik.common.data.db.dao.AudioTranslationDao;
import com.fenbevik.common.data.db.dao.DeploymentDao;
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao;
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao;
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao;
import com.fenbevik.common.data.repository.AudioRepository;
import com.fenbevik.common.data.repository.ProjectRepository;
import com.fenbevik.common.data.repository.SandboxRepository;
import com.fenbevik.common.player.AudioFilePlayer;
import com.fenbevik.common.player.AudioManager;
import com.fenbevik.common.player.InternalTTS;
import com.fenbevik.common.utils.AccessTokenUtils;
import com.fenbevik.common.utils.AnalyticsManager;
import com.fenbevik.common.utils.FilesUtil;
import com.fenbevik.sdk.FenbevikImpl;
import com.fenbevik.sdk.FenbevikImpl_MembersInjector;
import com.fenbevik.sdk.internal.Analytics;
import com.fenbevik.sdk.internal.data.DataManager;
import com.fenbevik.sdk.internal.di.modules.DatabaseModule_ProvidesAudioTranslationDaoFactory;
import com.fenbevik.sdk.internal.di.modules.DatabaseModule_ProvidesDbFactory;
import com.fenbevik.sdk.internal.di.modules.DatabaseModule_ProvidesDeploymentDaoFactory;
import com.fenbevik.sdk.internal.di.modules.DatabaseModule_ProvidesDeploymentLanguageDaoFactory;
import com.fenbevik.sdk.internal.di.modules.DatabaseModule_ProvidesScreenInteractionsDaoFactory;
import com.fenbevik.sdk.internal.di.modules.DatabaseModule_ProvidesFenbevikAnalyticsDaoFactory;
import com.fenbevik.sdk.internal.di.modules.DispatchersModule_ProvidesIoDispatcherFactory;
import com.fenbevik.sdk.internal.di.modules.DispatchersModule_ProvidesMainDispatcherFactory;
import com.fenbevik.sdk.internal.di.modules.NetworkModule_CreateAnalyticsServiceFactory;
import com.fenbevik.sdk.internal.di.modules.NetworkModule_CreateServiceFactory;
import com.fenbevik.sdk.internal.di.modules.NetworkModule_ProvideMoshiFactory;
import com.fenbevik.sdk.internal.di.modules.NetworkModule_ProvidesAnalyticsHttpClientBuilderFactory;
import com.fenbevik.sdk.internal.di.modules.NetworkModule_ProvidesAnalyticsServiceFactory;
import com.fenbevik.sdk.internal.di.modules.NetworkModule_ProvidesAnalyticsUrlFactory;
import com.fenbevik.sdk.internal.di.modules.NetworkModule_ProvidesBaseHttpClientBuilderFactory;
import com.fenbevik.sdk.internal.di.modules.NetworkModule_ProvidesBaseUrlFactory;
import com.fenbevik.sdk.internal.di.modules.NetworkModule_ProvidesLoggingInterceptorFactory;
import com.fenbevik.sdk.internal.di.modules.NetworkModule_ProvidesSandboxServiceFactory;
import com.fenbevik.sdk.internal.di.modules.NetworkModule_ProvidesServiceFactory;
import com.fenbevik.sdk.internal.di.modules.RepositoryModule_ProvidesAudioRepositoryFactory;
import com.fenbevik.sdk.internal.di.modules.RepositoryModule_ProvidesDataManagerFactory;
import com.fenbevik.sdk.internal.di.modules.RepositoryModule_ProvidesProjectRepositoryFactory;
import com.fenbevik.sdk.internal.di.modules.RepositoryModule_ProvidesSandboxRepositoryFactory;
import com.fenbevik.sdk.internal.di.modules.UtilsModule_ProvideAudioDownloadManagerFactory;
import com.fenbevik.sdk.internal.di.modules.UtilsModule_ProvidesAccessTokenUtilsFactory;
import com.fenbevik.sdk.internal.di.modules.UtilsModule_ProvidesAnalyticsFactory;
import com.fenbevik.sdk.internal.di.modules.UtilsModule_ProvidesAnalyticsManagerFactory;
import com.fenbevik.sdk.internal.di.modules.UtilsModule_ProvidesAudioFilePlayerFactory;
import com.fenbevik.sdk.internal.di.modules.UtilsModule_ProvidesAudioManagerFactory;
import com.fenbevik.sdk.internal.di.modules.UtilsModule_ProvidesFilesUtilFactory;
import com.fenbevik.sdk.internal.di.modules.UtilsModule_ProvidesInternalTTSFactory;
import com.fenbevik.sdk.internal.di.modules.UtilsModule_ProvidesKronosFactory;
import com.fenbevik.sdk.internal.di.modules.UtilsModule_ProvidesSharedPreferencesFactory;
import com.fenbevik.sdk.internal.utils.AudioDownloadManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * All state lives in instance fields filled by initialize, so two components built from two
 * builders share nothing: each gets its own database, HTTP clients, repositories and managers.
 */
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava"
})
public final class DaggerNavanaComponents implements NavanaComponents {
  private final DaggerNavanaComponents navanaComponents = this;

  private Provider<HttpLoggingInterceptor> providesLoggingInterceptorProvider;

  // Client behind the main Retrofit only; the analytics Retrofit reads
  // providesAnalyticsHttpClientBuilderProvider instead, so changes to one client's setup do not
  // reach the other.
  private Provider<OkHttpClient> providesBaseHttpClientBuilderProvider;

  private Provider<Moshi> provideMoshiProvider;

  // The main Retrofit; both providesServiceProvider and providesSandboxServiceProvider are derived
  // from this one cached instance rather than from separate Retrofits.
  private Provider<Retrofit> createServiceProvider;

  private Provider<ApiService> providesServiceProvider;

  // Wraps the Context passed to the builder. The database, FilesUtil, SharedPreferences, audio
  // player, TTS, Kronos and AudioDownloadManager providers all read this one field.
  private Provider<Context> applicationProvider;

  // One database per component; every DAO provider below calls into it, so whichever DAO is
  // requested first triggers its creation.
  private Provider<LocalRoomDatabase> providesDbProvider;

  private Provider<DeploymentDao> providesDeploymentDaoProvider;

  private Provider<DeploymentLanguageDao> providesDeploymentLanguageDaoProvider;

  private Provider<ScreenInteractionsDao> providesScreenInteractionsDaoProvider;

  private Provider<FenbevikAnalyticsDao> providesFenbevikAnalyticsDaoProvider;

  // Depends on ApiService plus four DAO providers and Moshi, which is why it is assigned only
  // after all of those exist.
  private Provider<ProjectRepository> providesProjectRepositoryProvider;

  private Provider<AudioTranslationDao> providesAudioTranslationDaoProvider;

  private Provider<FilesUtil> providesFilesUtilProvider;

  private Provider<AudioRepository> providesAudioRepositoryProvider;

  private Provider<SandboxApiService> providesSandboxServiceProvider;

  // Uses SandboxApiService instead of ApiService but otherwise draws on the same cached DAO
  // instances as the other repositories.
  private Provider<SandboxRepository> providesSandboxRepositoryProvider;

  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<DataManager> providesDataManagerProvider;

  private Provider<AudioFilePlayer> providesAudioFilePlayerProvider;

  private Provider<InternalTTS> providesInternalTTSProvider;

  private Provider<AudioManager> providesAudioManagerProvider;

  private Provider<OkHttpClient> providesAnalyticsHttpClientBuilderProvider;

  private Provider<Retrofit> createAnalyticsServiceProvider;

  private Provider<AnalyticsService> providesAnalyticsServiceProvider;

  // Receives the same FenbevikAnalyticsDao instance that ProjectRepository is given, since both
  // read the one providesFenbevikAnalyticsDaoProvider.
  private Provider<AnalyticsManager> providesAnalyticsManagerProvider;

  // One KronosClock per component, handed both to Analytics and directly to FenbevikImpl.
  private Provider<KronosClock> providesKronosProvider;

  private Provider<Analytics> providesAnalyticsProvider;

  private Provider<AccessTokenUtils> providesAccessTokenUtilsProvider;

  // Sits at the end of a chain: it needs DataManager, FilesUtil and Analytics, so its first get()
  // may create most of the graph.
  private Provider<AudioDownloadManager> provideAudioDownloadManagerProvider;

  // Reachable only through ComponentBuilder.build, which has already rejected a missing Context,
  // so applicationParam is not null here.
  private DaggerNavanaComponents(Context applicationParam) {

    initialize(applicationParam);

  }

  // Callers must set application(...) before build(). Otherwise build() throws, because of
  // checkBuilderRequirement in ComponentBuilder.build().
  public static NavanaComponents.Builder builder() {
    // Each call returns a fresh builder, so separate callers never share a half-configured
    // builder.
    return new ComponentBuilder();
  }

  // Only wires providers together; no module factory's value is computed here, because DoubleCheck
  // defers each get() until first use. Each create call receives the current value of the fields
  // it names, so a field must be assigned before any line that passes it, and the statements below
  // follow that dependency order.
  @SuppressWarnings("unchecked")
  private void initialize(final Context applicationParam) {
    // Comes first because both OkHttpClient providers, the main one and the analytics one, take
    // this provider as input.
    this.providesLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvidesLoggingInterceptorFactory.create());
    this.providesBaseHttpClientBuilderProvider = DoubleCheck.provider(NetworkModule_ProvidesBaseHttpClientBuilderFactory.create(providesLoggingInterceptorProvider));
    this.provideMoshiProvider = DoubleCheck.provider(NetworkModule_ProvideMoshiFactory.create());
    // The base URL factory is created inline without caching, but it is read only when this cached
    // Retrofit is first built, so it is effectively consulted once per component.
    this.createServiceProvider = DoubleCheck.provider(NetworkModule_CreateServiceFactory.create(NetworkModule_ProvidesBaseUrlFactory.create(), providesBaseHttpClientBuilderProvider, provideMoshiProvider));
    this.providesServiceProvider = DoubleCheck.provider(NetworkModule_ProvidesServiceFactory.create(createServiceProvider));
    // Not wrapped in DoubleCheck, since it already hands back the same Context on every get().
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.providesDbProvider = DoubleCheck.provider(DatabaseModule_ProvidesDbFactory.create(applicationProvider));
    this.providesDeploymentDaoProvider = DoubleCheck.provider(DatabaseModule_ProvidesDeploymentDaoFactory.create(providesDbProvider));
    this.providesDeploymentLanguageDaoProvider = DoubleCheck.provider(DatabaseModule_ProvidesDeploymentLanguageDaoFactory.create(providesDbProvider));
    this.providesScreenInteractionsDaoProvider = DoubleCheck.provider(DatabaseModule_ProvidesScreenInteractionsDaoFactory.create(providesDbProvider));
    this.providesFenbevikAnalyticsDaoProvider = DoubleCheck.provider(DatabaseModule_ProvidesFenbevikAnalyticsDaoFactory.create(providesDbProvider));
    // Needs all four DAO providers assigned just above; AudioTranslationDao, which this repository
    // does not take, can therefore be set after it.
    this.providesProjectRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesProjectRepositoryFactory.create(providesServiceProvider, providesDeploymentDaoProvider, providesDeploymentLanguageDaoProvider, providesScreenInteractionsDaoProvider, providesFenbevikAnalyticsDaoProvider, provideMoshiProvider));
    this.providesAudioTranslationDaoProvider = DoubleCheck.provider(DatabaseModule_ProvidesAudioTranslationDaoFactory.create(providesDbProvider));
    // The IO dispatcher binding is not wrapped in DoubleCheck here or in the AnalyticsManager,
    // Analytics and AudioDownloadManager bindings below.
    // Each use asks the dispatcher factory again instead of caching a value in this component.
    this.providesFilesUtilProvider = DoubleCheck.provider(UtilsModule_ProvidesFilesUtilFactory.create(applicationProvider, DispatchersModule_ProvidesIoDispatcherFactory.create()));
    // Gets the same DeploymentDao instance as ProjectRepository and SandboxRepository, and the
    // FilesUtil just assigned, which is why FilesUtil has to precede this line.
    this.providesAudioRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesAudioRepositoryFactory.create(providesServiceProvider, providesAudioTranslationDaoProvider, providesDeploymentDaoProvider, providesFilesUtilProvider));
    // Built from the main cached Retrofit, the same one behind ApiService, not from a separate
    // instance.
    this.providesSandboxServiceProvider = DoubleCheck.provider(NetworkModule_ProvidesSandboxServiceFactory.create(createServiceProvider));
    this.providesSandboxRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvidesSandboxRepositoryFactory.create(providesSandboxServiceProvider, providesDeploymentDaoProvider, providesDeploymentLanguageDaoProvider, providesScreenInteractionsDaoProvider, providesAudioTranslationDaoProvider, provideMoshiProvider));
    // Assigned before DataManager because DataManager takes it as one of its five inputs.
    this.providesSharedPreferencesProvider = DoubleCheck.provider(UtilsModule_ProvidesSharedPreferencesFactory.create(applicationProvider));
    // DataManager brings together all three repositories plus FilesUtil and SharedPreferences.
    // Analytics and AudioDownloadManager, further down, both depend on it, so it has to be
    // assigned before them.
    this.providesDataManagerProvider = DoubleCheck.provider(RepositoryModule_ProvidesDataManagerFactory.create(providesProjectRepositoryProvider, providesAudioRepositoryProvider, providesSandboxRepositoryProvider, providesFilesUtilProvider, providesSharedPreferencesProvider));
    this.providesAudioFilePlayerProvider = DoubleCheck.provider(UtilsModule_ProvidesAudioFilePlayerFactory.create(applicationProvider));
    this.providesInternalTTSProvider = DoubleCheck.provider(UtilsModule_ProvidesInternalTTSFactory.create(applicationProvider));
    // Combines the audio player and TTS providers assigned on the two lines above; neither of
    // those depends on the database or network.
    this.providesAudioManagerProvider = DoubleCheck.provider(UtilsModule_ProvidesAudioManagerFactory.create(providesAudioFilePlayerProvider, providesInternalTTSProvider));
    // The analytics client is a second OkHttpClient, separate from the base client, but it is
    // built with the same logging interceptor instance (providesLoggingInterceptorProvider).
    this.providesAnalyticsHttpClientBuilderProvider = DoubleCheck.provider(NetworkModule_ProvidesAnalyticsHttpClientBuilderFactory.create(providesLoggingInterceptorProvider));
    // Analytics calls go through their own Retrofit built on
    // NetworkModule_ProvidesAnalyticsUrlFactory's URL, so changing the base URL of
    // createServiceProvider does not move them.
    this.createAnalyticsServiceProvider = DoubleCheck.provider(NetworkModule_CreateAnalyticsServiceFactory.create(NetworkModule_ProvidesAnalyticsUrlFactory.create(), providesAnalyticsHttpClientBuilderProvider, provideMoshiProvider));
    this.providesAnalyticsServiceProvider = DoubleCheck.provider(NetworkModule_ProvidesAnalyticsServiceFactory.create(createAnalyticsServiceProvider));
    // Takes a fresh IO dispatcher factory plus the analytics service and the shared
    // FenbevikAnalyticsDao, so creating it builds the analytics network stack but not the main
    // one.
    this.providesAnalyticsManagerProvider = DoubleCheck.provider(UtilsModule_ProvidesAnalyticsManagerFactory.create(DispatchersModule_ProvidesIoDispatcherFactory.create(), providesAnalyticsServiceProvider, providesFenbevikAnalyticsDaoProvider));
    this.providesKronosProvider = DoubleCheck.provider(UtilsModule_ProvidesKronosFactory.create(applicationProvider));
    // Depends on DataManager, so its first get() also creates the repositories, database and main
    // network stack if they do not exist yet.
    this.providesAnalyticsProvider = DoubleCheck.provider(UtilsModule_ProvidesAnalyticsFactory.create(providesDataManagerProvider, providesKronosProvider, DispatchersModule_ProvidesIoDispatcherFactory.create(), provideMoshiProvider));
    // Needs only Moshi, so it can be created without touching the Context, database or network.
    this.providesAccessTokenUtilsProvider = DoubleCheck.provider(UtilsModule_ProvidesAccessTokenUtilsFactory.create(provideMoshiProvider));
    // Last of the assignments because it reads both providesDataManagerProvider and
    // providesAnalyticsProvider, which must already hold values when this factory is created.
    this.provideAudioDownloadManagerProvider = DoubleCheck.provider(UtilsModule_ProvideAudioDownloadManagerFactory.create(applicationProvider, providesDataManagerProvider, providesFilesUtilProvider, providesAnalyticsProvider, DispatchersModule_ProvidesIoDispatcherFactory.create()));
  }

  // Each call sets every injected field on the given instance. Apart from the dispatchers, all
  // values come from DoubleCheck providers, so repeated injections or several FenbevikImpl objects
  // receive the same shared objects. The first get() on each provider may build its whole
  // dependency chain, including the database and HTTP clients.
  private FenbevikImpl injectFenbevikImpl(FenbevikImpl instance) {
    // DataManager is fetched first; its get() can create the three repositories, the database and
    // the main Retrofit, so later calls here mostly reuse cached objects.
    FenbevikImpl_MembersInjector.injectDataManager(instance, providesDataManagerProvider.get());
    // Both dispatchers come straight from static factory methods with no provider in between, so
    // each injection takes whatever those methods return at that moment.
    FenbevikImpl_MembersInjector.injectIoDispatcher(instance, DispatchersModule_ProvidesIoDispatcherFactory.providesIoDispatcher());
    FenbevikImpl_MembersInjector.injectMainDispatcher(instance, DispatchersModule_ProvidesMainDispatcherFactory.providesMainDispatcher());
    FenbevikImpl_MembersInjector.injectAudioManager(instance, providesAudioManagerProvider.get());
    // The first get() here builds the analytics OkHttpClient, Retrofit and service, which the
    // DataManager line above did not touch.
    FenbevikImpl_MembersInjector.injectAnalyticsManager(instance, providesAnalyticsManagerProvider.get());
    // Reuses the DataManager already cached by the first line of this method rather than creating
    // a second one.
    FenbevikImpl_MembersInjector.injectAnalytics(instance, providesAnalyticsProvider.get());
    FenbevikImpl_MembersInjector.injectKronosClock(instance, providesKronosProvider.get());
    FenbevikImpl_MembersInjector.injectAccessTokenUtils(instance, providesAccessTokenUtilsProvider.get());
    // By this point DataManager, FilesUtil and Analytics are all cached, so this get() only
    // constructs the download manager itself.
    FenbevikImpl_MembersInjector.injectAudioDownloadManager(instance, provideAudioDownloadManagerProvider.get());
    return instance;
  }

  // This is the component's only entry point. It fills the fields of an existing FenbevikImpl and
  // does not construct one.
  @Override
  public void inject(FenbevikImpl fenbevik) {
    // The returned instance is ignored; the caller's object is filled in place.
    injectFenbevikImpl(fenbevik);
  }

  // Holds only the Context. Calling application twice keeps the last value, and build can be
  // called repeatedly, each call producing a new component with its own providers.
  private static final class ComponentBuilder implements NavanaComponents.Builder {
    private Context application;

    @Override
    public ComponentBuilder application(Context application) {
      // Preconditions.checkNotNull throws NullPointerException at this call for a null Context, so
      // null never reaches the field through this method.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public NavanaComponents build() {
      // Throws IllegalStateException when application was never called, so a component is never
      // built without a Context.
      Preconditions.checkBuilderRequirement(application, Context.class);
      return new DaggerNavanaComponents(application);
    }
  }
}
