/*
 * Constructs SandboxRepository objects from a SandboxApiService, DAOs for deployments, deployment
 * languages, screen interactions and audio translations, and a Moshi instance. The six
 * dependencies are held as providers and resolved only inside get(), which forwards them to
 * newInstance() and so to the repository constructor. Next to the ProjectRepository wiring, the
 * network client here is SandboxApiService and the audio translation DAO takes the place of the
 * analytics DAO. No instance is kept, so each get() yields a new repository; the Singleton scope
 * is only annotation metadata.
 */
package com.fenbevik.common.data.repository;

import com.squareup.moshi.Moshi;
import com.fenbevik.common.data.api.SandboxApiService;
import com.fenbevik.common.data.db.dao.AudioTranslationDao;
import com.fenbevik.common.data.db.dao.DeploymentDao;
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao;
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao;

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
public final class SandboxRepository_Factory implements Factory<SandboxRepository> {
  // Typed as SandboxApiService rather than ApiService, so this repository is wired to a separate
  // service binding from the one the project and audio repositories use.
  private final Provider<SandboxApiService> sandboxApiServiceProvider;

  private final Provider<DeploymentDao> deploymentDaoProvider;

  private final Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider;

  private final Provider<ScreenInteractionsDao> screenInteractionsDaoProvider;

  private final Provider<AudioTranslationDao> audioTranslationDaoProvider;

  private final Provider<Moshi> moshiProvider;

  // Stores the providers without resolving any of them, so creating the factory triggers no
  // dependency construction.
  public SandboxRepository_Factory(Provider<SandboxApiService> sandboxApiServiceProvider,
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
    // Each provider is asked once per call, in the order of newInstance's parameters; whether a
    // dependency instance is shared between repositories depends on what its provider returns.
    return newInstance(sandboxApiServiceProvider.get(), deploymentDaoProvider.get(), deploymentLanguageDaoProvider.get(), screenInteractionsDaoProvider.get(), audioTranslationDaoProvider.get(), moshiProvider.get());
  }

  // Static alternative to the constructor with the same parameter order, producing a new factory
  // per call.
  public static SandboxRepository_Factory create(
      Provider<SandboxApiService> sandboxApiServiceProvider,
      Provider<DeploymentDao> deploymentDaoProvider,
      Provider<DeploymentLanguageDao> deploymentLanguageDaoProvider,
      Provider<ScreenInteractionsDao> screenInteractionsDaoProvider,
      Provider<AudioTranslationDao> audioTranslationDaoProvider, Provider<Moshi> moshiProvider) {
    return new SandboxRepository_Factory(sandboxApiServiceProvider, deploymentDaoProvider, deploymentLanguageDaoProvider, screenInteractionsDaoProvider, audioTranslationDaoProvider, moshiProvider);
  }

  // The argument order here is the contract shared with get() and with the SandboxRepository
  // constructor.
  public static SandboxRepository newInstance(SandboxApiService sandboxApiService,
      DeploymentDao deploymentDao, DeploymentLanguageDao deploymentLanguageDao,
      ScreenInteractionsDao screenInteractionsDao, AudioTranslationDao audioTranslationDao,
      Moshi moshi) {
    return new SandboxRepository(sandboxApiService, deploymentDao, deploymentLanguageDao, screenInteractionsDao, audioTranslationDao, moshi);
  }
}
