/*
 * Builds Analytics objects from four providers. get asks each provider for a value, in the order
 * dataManager, kronosClock, ioDispatcher, moshi, and passes them to newInstance, which calls the
 * Analytics constructor. The empty @ScopeMetadata marks the binding as unscoped, and nothing is
 * cached here, so every get returns a new Analytics.
 */
package com.fenbevik.sdk.internal;

import com.lyft.kronos.KronosClock;
import com.squareup.moshi.Moshi;
import com.fenbevik.sdk.internal.data.DataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.fenbevik.sdk.internal.di.modules.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Analytics_Factory implements Factory<Analytics> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<KronosClock> kronosClockProvider;

  // The dispatcher supplied here is meant to be the @IoDispatcher one, as the qualifier metadata
  // records. Any other CoroutineDispatcher provider would still type-check.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Moshi> moshiProvider;

  public Analytics_Factory(Provider<DataManager> dataManagerProvider,
      Provider<KronosClock> kronosClockProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Moshi> moshiProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.kronosClockProvider = kronosClockProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Analytics get() {
    return newInstance(dataManagerProvider.get(), kronosClockProvider.get(), ioDispatcherProvider.get(), moshiProvider.get());
  }

  public static Analytics_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<KronosClock> kronosClockProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Moshi> moshiProvider) {
    return new Analytics_Factory(dataManagerProvider, kronosClockProvider, ioDispatcherProvider, moshiProvider);
  }

  // Creates an Analytics directly from ready values, without using the providers. get also routes
  // through this method, so both paths build the object the same way.
  public static Analytics newInstance(DataManager dataManager, KronosClock kronosClock,
      CoroutineDispatcher ioDispatcher, Moshi moshi) {
    return new Analytics(dataManager, kronosClock, ioDispatcher, moshi);
  }
}
