/*
 * Fills the dependency fields of an already constructed FenbevikImpl. Nine providers are passed in
 * through create or the constructor and stored. injectMembers then takes one value from each
 * provider and hands it to a matching static inject method, which assigns it straight to the field
 * of the same name. The class keeps nothing between calls except the providers, so each
 * injectMembers call asks every provider again and sets all nine fields.
 */
package com.fenbevik.sdk;

import com.lyft.kronos.KronosClock;
import com.fenbevik.common.player.AudioManager;
import com.fenbevik.common.utils.AccessTokenUtils;
import com.fenbevik.common.utils.AnalyticsManager;
import com.fenbevik.sdk.internal.Analytics;
import com.fenbevik.sdk.internal.data.DataManager;
import com.fenbevik.sdk.internal.di.modules.IoDispatcher;
import com.fenbevik.sdk.internal.di.modules.MainDispatcher;
import com.fenbevik.sdk.internal.utils.AudioDownloadManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@QualifierMetadata({
    "com.fenbevik.sdk.internal.di.modules.IoDispatcher",
    "com.fenbevik.sdk.internal.di.modules.MainDispatcher"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FenbevikImpl_MembersInjector implements MembersInjector<FenbevikImpl> {
  // One provider per injected field of FenbevikImpl; each is asked for a value on every
  // injectMembers call, never cached here.
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<KronosClock> kronosClockProvider;

  private final Provider<AccessTokenUtils> accessTokenUtilsProvider;

  private final Provider<AudioDownloadManager> audioDownloadManagerProvider;

  // Arguments are stored in the order given. ioDispatcherProvider and mainDispatcherProvider have
  // the same type, so passing them in swapped order still compiles and silently gives each
  // FenbevikImpl dispatcher field the other's value.
  public FenbevikImpl_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<KronosClock> kronosClockProvider,
      Provider<AccessTokenUtils> accessTokenUtilsProvider,
      Provider<AudioDownloadManager> audioDownloadManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.kronosClockProvider = kronosClockProvider;
    this.accessTokenUtilsProvider = accessTokenUtilsProvider;
    this.audioDownloadManagerProvider = audioDownloadManagerProvider;
  }

  // Forwards to the constructor in the same argument order, so the same care with the two
  // dispatcher providers applies here.
  public static MembersInjector<FenbevikImpl> create(Provider<DataManager> dataManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Analytics> analyticsProvider, Provider<KronosClock> kronosClockProvider,
      Provider<AccessTokenUtils> accessTokenUtilsProvider,
      Provider<AudioDownloadManager> audioDownloadManagerProvider) {
    return new FenbevikImpl_MembersInjector(dataManagerProvider, ioDispatcherProvider, mainDispatcherProvider, audioManagerProvider, analyticsManagerProvider, analyticsProvider, kronosClockProvider, accessTokenUtilsProvider, audioDownloadManagerProvider);
  }

  // Fields are set one at a time in the listed order, and get is called on each provider just
  // before its field is written. For example, if kronosClockProvider.get() throws, dataManager
  // through analytics are already assigned, while kronosClock, accessTokenUtils and
  // audioDownloadManager keep whatever they held before.
  @Override
  public void injectMembers(FenbevikImpl instance) {
    injectDataManager(instance, dataManagerProvider.get());
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectMainDispatcher(instance, mainDispatcherProvider.get());
    injectAudioManager(instance, audioManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectKronosClock(instance, kronosClockProvider.get());
    injectAccessTokenUtils(instance, accessTokenUtilsProvider.get());
    injectAudioDownloadManager(instance, audioDownloadManagerProvider.get());
  }

  // Each static inject method writes its argument directly into the FenbevikImpl field, so that
  // field cannot be private. It can also be called on its own to set one field without any
  // provider, and a null argument is stored as it is.
  @InjectedFieldSignature("com.fenbevik.sdk.FenbevikImpl.dataManager")
  public static void injectDataManager(FenbevikImpl instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  // The parameter carries @IoDispatcher so it matches the binding chosen for the ioDispatcher
  // field. injectMainDispatcher below does the same with @MainDispatcher.
  @InjectedFieldSignature("com.fenbevik.sdk.FenbevikImpl.ioDispatcher")
  public static void injectIoDispatcher(FenbevikImpl instance, @IoDispatcher CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.FenbevikImpl.mainDispatcher")
  public static void injectMainDispatcher(FenbevikImpl instance,
      @MainDispatcher CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.FenbevikImpl.audioManager")
  public static void injectAudioManager(FenbevikImpl instance, AudioManager audioManager) {
    instance.audioManager = audioManager;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.FenbevikImpl.analyticsManager")
  public static void injectAnalyticsManager(FenbevikImpl instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.FenbevikImpl.analytics")
  public static void injectAnalytics(FenbevikImpl instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.FenbevikImpl.kronosClock")
  public static void injectKronosClock(FenbevikImpl instance, KronosClock kronosClock) {
    instance.kronosClock = kronosClock;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.FenbevikImpl.accessTokenUtils")
  public static void injectAccessTokenUtils(FenbevikImpl instance, AccessTokenUtils accessTokenUtils) {
    instance.accessTokenUtils = accessTokenUtils;
  }

  @InjectedFieldSignature("com.fenbevik.sdk.FenbevikImpl.audioDownloadManager")
  public static void injectAudioDownloadManager(FenbevikImpl instance,
      AudioDownloadManager audioDownloadManager) {
    instance.audioDownloadManager = audioDownloadManager;
  }
}
