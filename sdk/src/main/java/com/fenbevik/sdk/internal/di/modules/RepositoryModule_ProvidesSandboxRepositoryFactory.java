/*
 * Builds the SandboxRepository, which takes a SandboxApiService where the project repository takes
 * ApiService, and an AudioTranslationDao where it takes the analytics DAO. get() pulls all six
 * dependencies from their providers and forwards them to RepositoryModule's
 * providesSandboxRepository, whose null result would raise a NullPointerException. No qualifiers
 * are recorded, so each dependency is matched by type alone. The Singleton scope holds only if the
 * component caches this factory.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.squareup.moshi.Moshi;
import com.fenbevik.common.data.api.SandboxApiService;
import com.fenbevik.common.data.db.dao.AudioTranslationDao;
import com.fenbevik.common.data.db.dao.DeploymentDao;
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao;
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao;
import com.fenbevik.common.data.repository.SandboxRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvidesSandboxRepositoryFactory implements Factory<SandboxRepository> {
  /**
   * SandboxApiService is a separate type from ApiService, so the component resolves it from the
   * sandbox service binding and never from the main one.
   */
  private final Provider<SandboxApiService> sandboxApiServiceProvider;

  private final Provider<DeploymentDao> deploymentDaoProvider;

  private final Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider;

  private final Provider<ScreenInteractionsDao> screenInteractionsDaoProvider;

  /**
   * The audio repository factory also requests AudioTranslationDao, and both receive whatever the
   * component's DAO binding returns.
   */
  private final Provider<AudioTranslationDao> audioTranslationDaoProvider;

  private final Provider<Moshi> moshiProvider;

  public RepositoryModule_ProvidesSandboxRepositoryFactory(
      Provider<SandboxApiService> sandboxApiServiceProvider,
      Provider<DeploymentDao> deploymentDaoProvider,
      Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider,
      Provider<ScreenInteractionsDao> screenInteractionsDaoProvider,
      Provider<AudioTranslationDao> audioTranslationDaoProvider, Provider<Moshi> moshiProvider) {
    this.sandboxApiServiceProvider = sandboxApiServiceProvider;
    this.deploymentDaoProvider = deploymentDaoProvider;
    this.deploymentLanguageDaoProvider = deploymentLanguageDaoProvider;
    this.screenInteractionsDaoProvider = screenInteractionsDaoProvider;
    this.audioTranslationDaoProvider = audioTranslationDaoProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SandboxRepository get() {
    // Arguments are evaluated left to right, so the sandbox service is requested before any DAO or
    // Moshi. A failure there leaves the rest untouched.
    return providesSandboxRepository(sandboxApiServiceProvider.get(), deploymentDaoProvider.get(), deploymentLanguageDaoProvider.get(), screenInteractionsDaoProvider.get(), audioTranslationDaoProvider.get(), moshiProvider.get());
  }

  public static RepositoryModule_ProvidesSandboxRepositoryFactory create(
      Provider<SandboxApiService> sandboxApiServiceProvider,
      Provider<DeploymentDao> deploymentDaoProvider,
      Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider,
      Provider<ScreenInteractionsDao> screenInteractionsDaoProvider,
      Provider<AudioTranslationDao> audioTranslationDaoProvider, Provider<Moshi> moshiProvider) {
    return new RepositoryModule_ProvidesSandboxRepositoryFactory(sandboxApiServiceProvider, deploymentDaoProvider, deploymentLanguageDaoProvider, screenInteractionsDaoProvider, audioTranslationDaoProvider, moshiProvider);
  }

  /**
   * Static variant for callers holding all six objects. Its parameter order matches the module
   * method.
   */
  public static SandboxRepository providesSandboxRepository(
      SandboxApiService sandboxApiService, DeploymentDao deploymentDao,
      DeploymentLanguageDao deploymentLanguageDao, ScreenInteractionsDao screenInteractionsDao,
      AudioTranslationDao audioTranslationDao, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesSandboxRepository(sandboxApiService, deploymentDao, deploymentLanguageDao, screenInteractionsDao, audioTranslationDao, moshi));
  }
}
