/*
 * Builds the ProjectRepository from an ApiService, DAOs for deployments, deployment languages and
 * screen interactions, an analytics DAO and a Moshi instance. get() resolves each of the six
 * providers and passes the results to RepositoryModule's providesProjectRepository. The static
 * method wraps that call in Dagger's null check so a null repository fails fast. The Singleton
 * scope is recorded as metadata only, so sharing one repository relies on the component wrapping
 * this factory in a caching provider.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.squareup.moshi.Moshi;
import com.fenbevik.common.data.api.ApiService;
import com.fenbevik.common.data.db.dao.DeploymentDao;
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao;
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao;
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao;
import com.fenbevik.common.data.repository.ProjectRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvidesProjectRepositoryFactory implements Factory<ProjectRepository> {
  /**
   * This is the ApiService type, whereas the sandbox repository factory takes SandboxApiService
   * instead.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<DeploymentDao> deploymentDaoProvider;

  private final Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider;

  private final Provider<ScreenInteractionsDao> screenInteractionsDaoProvider;

  private final Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider;

  /**
   * Unqualified Moshi, the same key the sandbox repository and AccessTokenUtils factories request,
   * so one Moshi binding in the component serves all three.
   */
  private final Provider<Moshi> moshiProvider;

  public RepositoryModule_ProvidesProjectRepositoryFactory(Provider<ApiService> apiServiceProvider,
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
    // Six provider calls happen on every invocation, in constructor order. The first one that
    // throws aborts construction before the module method runs.
    return providesProjectRepository(apiServiceProvider.get(), deploymentDaoProvider.get(), deploymentLanguageDaoProvider.get(), screenInteractionsDaoProvider.get(), fenbevikAnalyticsDaoProvider.get(), moshiProvider.get());
  }

  public static RepositoryModule_ProvidesProjectRepositoryFactory create(
      Provider<ApiService> apiServiceProvider, Provider<DeploymentDao> deploymentDaoProvider,
      Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider,
      Provider<ScreenInteractionsDao> screenInteractionsDaoProvider,
      Provider<FenbevikAnalyticsDao> fenbevikAnalyticsDaoProvider, Provider<Moshi> moshiProvider) {
    return new RepositoryModule_ProvidesProjectRepositoryFactory(apiServiceProvider, deploymentDaoProvider, deploymentLanguageDaoProvider, screenInteractionsDaoProvider, fenbevikAnalyticsDaoProvider, moshiProvider);
  }

  /**
   * Static variant that bypasses the providers. The module method still decides how the six
   * arguments are combined.
   */
  public static ProjectRepository providesProjectRepository(ApiService apiService,
      DeploymentDao deploymentDao, DeploymentLanguageDao deploymentLanguageDao,
      ScreenInteractionsDao screenInteractionsDao, FenbevikAnalyticsDao fenbevikAnalyticsDao,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesProjectRepository(apiService, deploymentDao, deploymentLanguageDao, screenInteractionsDao, fenbevikAnalyticsDao, moshi));
  }
}
