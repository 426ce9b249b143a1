/*
 * Builds an Analytics instance for the Dagger graph from a DataManager, a KronosClock, the
 * IoDispatcher-qualified CoroutineDispatcher and a Moshi. The constructor and create() only store
 * the four providers. get() resolves them and hands the values to the static providesAnalytics,
 * which delegates to UtilsModule.INSTANCE and rejects a null result. Nothing here caches the
 * result, so each get() builds a fresh Analytics even though the scope metadata records Singleton.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.lyft.kronos.KronosClock;
import com.squareup.moshi.Moshi;
import com.fenbevik.sdk.internal.Analytics;
import com.fenbevik.sdk.internal.data.DataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.fenbevik.sdk.internal.di.modules.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UtilsModule_ProvidesAnalyticsFactory implements Factory<Analytics> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<KronosClock> kronosClockProvider;

  // Must yield the dispatcher bound under the IoDispatcher qualifier, matching the qualified
  // parameter of providesAnalytics.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Moshi> moshiProvider;

  public UtilsModule_ProvidesAnalyticsFactory(Provider<DataManager> dataManagerProvider,
      Provider<KronosClock> kronosClockProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Moshi> moshiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.kronosClockProvider = kronosClockProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Analytics get() {
    // Java evaluates the arguments left to right, so the DataManager is resolved first, and a
    // provider that throws stops the call before later providers run.
    return providesAnalytics(dataManagerProvider.get(), kronosClockProvider.get(), ioDispatcherProvider.get(), moshiProvider.get());
  }

  public static UtilsModule_ProvidesAnalyticsFactory create(
      Provider<DataManager> dataManagerProvider, Provider<KronosClock> kronosClockProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Moshi> moshiProvider) {
    return new UtilsModule_ProvidesAnalyticsFactory(dataManagerProvider, kronosClockProvider, ioDispatcherProvider, moshiProvider);
  }

  public static Analytics providesAnalytics(DataManager dataManager, KronosClock kronosClock,
      @IoDispatcher CoroutineDispatcher ioDispatcher, Moshi moshi) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no null Analytics reaches injection sites.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesAnalytics(dataManager, kronosClock, ioDispatcher, moshi));
  }
}
