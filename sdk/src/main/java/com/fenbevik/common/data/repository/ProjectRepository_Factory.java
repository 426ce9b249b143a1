/*
 * Builds ProjectRepository objects from six dependencies: the API service, DAOs for deployments,
 * deployment languages, screen interactions and analytics, and a Moshi JSON instance. The factory
 * is made through the constructor or create(), which only store the providers; each get() then
 * pulls one value from every provider and passes them to newInstance(), which calls the repository
 * constructor. Because the factory caches nothing, repeated get() calls return distinct
 * repositories; the Singleton scope is recorded only in the annotation.
 */
package com.fenbevik.common.data.repository;

import com.squareup.moshi.Moshi;
import com.fenbevik.common.data.api.ApiService;
import com.fenbevik.common.data.db.dao.DeploymentDao;
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao;
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao;
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProjectRepository_Factory implements Factory<ProjectRepository> {
  // Each field holds a Provider rather than a resolved value, deferring creation of the dependency
  // until get() is called.
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DeploymentDao> deploymentDaoProvider;

  private final Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider;

  private final Provider<ScreenInteractionsDao> screenInteractionsDaoProvider;

  private final Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider;

  private final Provider<Moshi> moshiProvider;

  // Only stores the providers; no provider is invoked and no null check is made, so problems with
  // a dependency show up at get() time.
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
    // The six calls run left to right in exactly newInstance's parameter order, so adding or
    // reordering a dependency means changing the fields, the constructor, create(), this call and
    // newInstance together.
    return newInstance(apiServiceProvider.get(), deploymentDaoProvider.get(), deploymentLanguageDaoProvider.get(), screenInteractionsDaoProvider.get(), fenbevikAnalyticsDaoProvider.get(), moshiProvider.get());
  }

  // Static entry point equivalent to the constructor, returning a new factory on each call.
  public static ProjectRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<DeploymentDao> deploymentDaoProvider,
      Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider,
      Provider<ScreenInteractionsDao> screenInteractionsDaoProvider,
      Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider, Provider<Moshi> moshiProvider) {
    return new ProjectRepository_Factory(apiServiceProvider, deploymentDaoProvider, deploymentLanguageDaoProvider, screenInteractionsDaoProvider, fenbevikAnalyticsDaoProvider, moshiProvider);
  }

  // Direct construction path for callers that already hold all six resolved dependencies.
  public static ProjectRepository newInstance(ApiService apiService, DeploymentDao deploymentDao,
      DeploymentLanguageDao deploymentLanguageDao, ScreenInteractionsDao screenInteractionsDao,
      FenbevikAnalyticsDao fenbevikAnalyticsDao, Moshi moshi) {
    return new ProjectRepository(apiService, deploymentDao, deploymentLanguageDao, screenInteractionsDao, fenbevikAnalyticsDao, moshi);
  }
}
