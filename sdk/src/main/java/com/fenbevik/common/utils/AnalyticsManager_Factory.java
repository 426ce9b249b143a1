/*
 * Creates AnalyticsManager objects from a coroutine dispatcher, the analytics network service and
 * the analytics DAO. The constructor or create() only store the three providers; get() resolves
 * them in that order and passes the values through newInstance() to the manager's constructor. The
 * IoDispatcher qualifier listed in the metadata picks which CoroutineDispatcher binding backs the
 * dispatcher provider, because a plain dispatcher type alone could match a different binding. The
 * Singleton scope is likewise only metadata, and no instance is cached here.
 */
package com.fenbevik.common.utils;

import com.fenbevik.common.data.api.AnalyticsService;
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  // Must be backed by the IoDispatcher-qualified dispatcher, not just any CoroutineDispatcher.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider;

  public AnalyticsManager_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.fenbevikAnalyticsDaoProvider = fenbevikAnalyticsDaoProvider;
  }

  @Override
  public AnalyticsManager get() {
    // The dispatcher is resolved first, then the service and the DAO, matching the manager
    // constructor's parameter order.
    return newInstance(ioDispatcherProvider.get(), analyticsServiceProvider.get(), fenbevikAnalyticsDaoProvider.get());
  }

  public static AnalyticsManager_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider) {
    return new AnalyticsManager_Factory(ioDispatcherProvider, analyticsServiceProvider, fenbevikAnalyticsDaoProvider);
  }

  public static AnalyticsManager newInstance(CoroutineDispatcher ioDispatcher,
      AnalyticsService analyticsService, FenbevikAnalyticsDao fenbevikAnalyticsDao) {
    return new AnalyticsManager(ioDispatcher, analyticsService, fenbevikAnalyticsDao);
  }
}
