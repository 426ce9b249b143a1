/*
 * Supplies a DaggerWorkerFactory by resolving five dependencies (a data manager, a file helper, an
 * analytics service, an analytics data-access object and an Analytics object) and passing them to
 * the UtilsModule singleton's providesWorkerFactory method. The constructor stores providers only.
 * Each get() resolves all five and calls the static providesWorkerFactory, which routes through
 * UtilsModule.INSTANCE and rejects a null result. Any caching or scoping of the worker factory is
 * left to whoever wraps this factory.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.sdk.internal.Analytics;
import com.fenbevik.sdk.internal.data.DataManager;
import com.fenbevik.sdk.internal.data.api.AnalyticsService;
import com.fenbevik.sdk.internal.data.db.dao.FenbevikAnalyticsDao;
import com.fenbevik.sdk.internal.di.DaggerWorkerFactory;
import com.fenbevik.sdk.internal.utils.FilesUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UtilsModule_ProvidesWorkerFactoryFactory implements Factory<DaggerWorkerFactory> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FilesUtil> filesUtilProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider;

  // Held as a provider, so the Analytics object is only resolved when a worker factory is actually
  // requested.
  private final Provider<Analytics> analyticsProvider;

  public UtilsModule_ProvidesWorkerFactoryFactory(Provider<DataManager> dataManagerProvider,
      Provider<FilesUtil> filesUtilProvider, Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider, Provider<Analytics> analyticsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.filesUtilProvider = filesUtilProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.fenbevikAnalyticsDaoProvider = fenbevikAnalyticsDaoProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DaggerWorkerFactory get() {
    return providesWorkerFactory(dataManagerProvider.get(), filesUtilProvider.get(), analyticsServiceProvider.get(), fenbevikAnalyticsDaoProvider.get(), analyticsProvider.get());
  }

  public static UtilsModule_ProvidesWorkerFactoryFactory create(
      Provider<DataManager> dataManagerProvider, Provider<FilesUtil> filesUtilProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider,
      Provider<Analytics> analyticsProvider) {
    return new UtilsModule_ProvidesWorkerFactoryFactory(dataManagerProvider, filesUtilProvider, analyticsServiceProvider, fenbevikAnalyticsDaoProvider, analyticsProvider);
  }

  public static DaggerWorkerFactory providesWorkerFactory(DataManager dataManager,
      FilesUtil filesUtil, AnalyticsService analyticsService,
      FenbevikAnalyticsDao fenbevikAnalyticsDao, Analytics analytics) {
    // A null from the module method raises a NullPointerException at this point, so the worker
    // factory handed to the graph is never null.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesWorkerFactory(dataManager, filesUtil, analyticsService, fenbevikAnalyticsDao, analytics));
  }
}
