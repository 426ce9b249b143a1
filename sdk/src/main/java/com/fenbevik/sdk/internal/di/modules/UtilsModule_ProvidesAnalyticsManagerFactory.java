/*
 * Supplies an AnalyticsManager from three inputs: the IoDispatcher-qualified CoroutineDispatcher,
 * an AnalyticsService and a FenbevikAnalyticsDao. Storing the providers resolves nothing;
 * dependencies are only pulled when get() runs, and each call pulls all three again and builds a
 * new manager. The static providesAnalyticsManager can also be called directly with ready values,
 * bypassing the providers.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.common.data.api.AnalyticsService;
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao;
import com.fenbevik.common.utils.AnalyticsManager;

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
public final class UtilsModule_ProvidesAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  // Expected to hold the IoDispatcher-qualified dispatcher. Here the dispatcher comes first in the
  // argument list, unlike the Analytics factory where it is third, so callers must follow each
  // method's own signature.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider;

  public UtilsModule_ProvidesAnalyticsManagerFactory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.fenbevikAnalyticsDaoProvider = fenbevikAnalyticsDaoProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Each call resolves the dispatcher, then the service, then the DAO, and forwards them in that
    // order.
    return providesAnalyticsManager(ioDispatcherProvider.get(), analyticsServiceProvider.get(), fenbevikAnalyticsDaoProvider.get());
  }

  public static UtilsModule_ProvidesAnalyticsManagerFactory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider) {
    return new UtilsModule_ProvidesAnalyticsManagerFactory(ioDispatcherProvider, analyticsServiceProvider, fenbevikAnalyticsDaoProvider);
  }

  public static AnalyticsManager providesAnalyticsManager(
      @IoDispatcher CoroutineDispatcher ioDispatcher, AnalyticsService analyticsService,
      FenbevikAnalyticsDao fenbevikAnalyticsDao) {
    // A null return from UtilsModule.INSTANCE raises a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesAnalyticsManager(ioDispatcher, analyticsService, fenbevikAnalyticsDao));
  }
}
