/*
 * Fills the dependency fields of an already created Fenbevik instance. The constructor or create
 * stores one Provider per field, and no value is fetched until injectMembers runs. It then calls
 * get on each provider in a fixed order and hands each result to a matching static inject method,
 * which assigns one field. The static methods can also be called on their own with a ready value,
 * bypassing the providers.
 */
package com.fenbevik.sdk;

import com.lyft.kronos.KronosClock;
import com.fenbevik.sdk.internal.Analytics;
import com.fenbevik.sdk.internal.data.DataManager;
import com.fenbevik.sdk.internal.di.DaggerWorkerFactory;
import com.fenbevik.sdk.internal.di.modules.IoDispatcher;
import com.fenbevik.sdk.internal.di.modules.MainDispatcher;
import com.fenbevik.sdk.internal.player.AudioManager;
import com.fenbevik.sdk.internal.utils.AccessTokenUtils;
import com.fenbevik.sdk.internal.worker.WorkManagerScheduler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The suppressions silence unchecked and cast warnings for the whole class.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class Fenbevik_MembersInjector implements MembersInjector<Fenbevik> {
  // Each provider is kept rather than its value, so get is deferred to injection time and runs
  // once per injectMembers call for that field.
  private final Provider<DataManager> dataManagerProvider;

  // The I/O and main dispatcher providers share the type CoroutineDispatcher, so only their
  // position in the constructor tells them apart; passing them in swapped order still compiles but
  // crosses the two fields.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<DaggerWorkerFactory> workerFactoryProvider;

  private final Provider<WorkManagerScheduler> workerManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<KronosClock> kronosClockProvider;

  private final Provider<AccessTokenUtils> accessTokenUtilsProvider;

  public Fenbevik_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<DaggerWorkerFactory> workerFactoryProvider,
      Provider<WorkManagerScheduler> workerManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<KronosClock> kronosClockProvider,
      Provider<AccessTokenUtils> accessTokenUtilsProvider) {
    // Providers are only stored here with no null check, so a null provider fails later, when
    // injectMembers calls get on it.
    this.dataManagerProvider = dataManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.workerManagerProvider = workerManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.kronosClockProvider = kronosClockProvider;
    this.accessTokenUtilsProvider = accessTokenUtilsProvider;
  }

  public static MembersInjector<Fenbevik> create(Provider<DataManager> dataManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<DaggerWorkerFactory> workerFactoryProvider,
      Provider<WorkManagerScheduler> workerManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<KronosClock> kronosClockProvider,
      Provider<AccessTokenUtils> accessTokenUtilsProvider) {
    // Takes the same argument order as the constructor and simply calls it.
    return new Fenbevik_MembersInjector(dataManagerProvider, ioDispatcherProvider, mainDispatcherProvider, audioManagerProvider, workerFactoryProvider, workerManagerProvider, analyticsProvider, kronosClockProvider, accessTokenUtilsProvider);
  }

  @Override
  public void injectMembers(Fenbevik instance) {
    // Fields are set one at a time in this order; if a get call throws, the fields above it are
    // already assigned and the rest keep their prior values. A null instance fails only at the
    // first assignment, after dataManagerProvider.get has already run.
    injectDataManager(instance, dataManagerProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectMainDispatcher(instance, mainDispatcherProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectWorkerManager(instance, workerManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectKronosClock(instance, kronosClockProvider.get());
    injectAccessTokenUtils(instance, accessTokenUtilsProvider.get());
  }

  // Each inject method writes one field of Fenbevik directly, so that field must stay non-private;
  // making it private breaks compilation here.
  @InjectedFieldSignature("com.fenbevik.sdk.Fenbevik.dataManager")
  public static void injectDataManager(Fenbevik instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  // The IoDispatcher qualifier ties this field to the I/O dispatcher binding rather than to any
  // other CoroutineDispatcher.
  @InjectedFieldSignature("com.fenbevik.sdk.Fenbevik.ioDispatcher")
  @IoDispatcher
  public static void injectIoDispatcher(Fenbevik instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  // MainDispatcher plays the same role for the main dispatcher field.
  @InjectedFieldSignature("com.fenbevik.sdk.Fenbevik.mainDispatcher")
  @MainDispatcher
  public static void injectMainDispatcher(Fenbevik instance, CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.Fenbevik.audioManager")
  public static void injectAudioManager(Fenbevik instance, AudioManager audioManager) {
    // Like the other inject methods, stores the argument as given, including null.
    instance.audioManager = audioManager;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.Fenbevik.workerFactory")
  public static void injectWorkerFactory(Fenbevik instance, DaggerWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  // The field is named workerManager although it holds a WorkManagerScheduler; the signature
  // string must match the field name in Fenbevik.
  @InjectedFieldSignature("com.fenbevik.sdk.Fenbevik.workerManager")
  public static void injectWorkerManager(Fenbevik instance, WorkManagerScheduler workerManager) {
    instance.workerManager = workerManager;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.Fenbevik.analytics")
  public static void injectAnalytics(Fenbevik instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.Fenbevik.kronosClock")
  public static void injectKronosClock(Fenbevik instance, KronosClock kronosClock) {
    instance.kronosClock = kronosClock;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.Fenbevik.accessTokenUtils")
  public static void injectAccessTokenUtils(Fenbevik instance, AccessTokenUtils accessTokenUtils) {
    // Last in the injectMembers order, so this field is set only after every other provider has
    // returned.
    instance.accessTokenUtils = accessTokenUtils;
  }
}
