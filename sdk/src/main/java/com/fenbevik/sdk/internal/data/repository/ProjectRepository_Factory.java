/*
 * Builds ProjectRepository instances for Dagger from six providers: an API service, four
 * data-access objects for deployments, deployment languages, screen interactions and analytics,
 * and a Moshi JSON instance. Construction only records the providers. Each get() resolves all six
 * and hands them in a fixed order to newInstance, which calls the repository constructor. Nothing
 * is cached here, so repeated get() calls yield separate repositories unless the caller wraps this
 * factory.
 */
package com.fenbevik.sdk.internal.data.repository;

import com.squareup.moshi.Moshi;
import com.fenbevik.sdk.internal.data.api.ApiService;
import com.fenbevik.sdk.internal.data.db.dao.DeploymentDao;
import com.fenbevik.sdk.internal.data.db.dao.DeploymentLanguageDao;
import com.fenbevik.sdk.internal.data.db.dao.ScreenInteractionsDao;
import com.fenbevik.sdk.internal.data.db.dao.FenbevikAnalyticsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProjectRepository_Factory implements Factory<ProjectRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DeploymentDao> deploymentDaoProvider;

  private final Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider;

  private final Provider<ScreenInteractionsDao> screenInteractionsDaoProvider;

  private final Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider;

  // Moshi is injected like the data-access objects, so the repository uses the JSON configuration
  // of whichever Moshi binding the graph supplies.
  private final Provider<Moshi> moshiProvider;

  public ProjectRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<DeploymentDao> deploymentDaoProvider,
      Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider,
      Provider<ScreenInteractionsDao> screenInteractionsDaoProvider,
      Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider, Provider<Moshi> moshiProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.deploymentDaoProvider = deploymentDaoProvider;
    this.deploymentLanguageDaoProvider = deploymentLanguageDaoProvider;
    this.screenInteractionsDaoProvider = screenInteractionsDaoProvider;
    this.fenbevikAnalyticsDaoProvider = fenbevikAnalyticsDaoProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ProjectRepository get() {
    // Arguments are resolved left to right in the constructor's parameter order; because every
    // parameter type is distinct, a swapped argument would fail to compile rather than mis-wire
    // silently.
    return newInstance(apiServiceProvider.get(), deploymentDaoProvider.get(), deploymentLanguageDaoProvider.get(), screenInteractionsDaoProvider.get(), fenbevikAnalyticsDaoProvider.get(), moshiProvider.get());
  }

  public static ProjectRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<DeploymentDao> deploymentDaoProvider,
      Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider,
      Provider<ScreenInteractionsDao> screenInteractionsDaoProvider,
      Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider, Provider<Moshi> moshiProvider) {
    return new ProjectRepository_Factory(apiServiceProvider, deploymentDaoProvider, deploymentLanguageDaoProvider, screenInteractionsDaoProvider, fenbevikAnalyticsDaoProvider, moshiProvider);
  }

  // Static entry point that skips the providers, letting code that already holds the six
  // dependencies build a repository directly.
  public static ProjectRepository newInstance(ApiService apiService, DeploymentDao deploymentDao,
      DeploymentLanguageDao deploymentLanguageDao, ScreenInteractionsDao screenInteractionsDao,
      FenbevikAnalyticsDao fenbevikAnalyticsDao, Moshi moshi) {
    return new ProjectRepository(apiService, deploymentDao, deploymentLanguageDao, screenInteractionsDao, fenbevikAnalyticsDao, moshi);
  }
}
