/*
 * Assembles the AudioRepository from an ApiService, an AudioTranslationDao, a DeploymentDao and a
 * FilesUtil. get() resolves each provider and forwards the results to RepositoryModule's
 * providesAudioRepository, the one place the repository is actually constructed. A null from that
 * method raises a NullPointerException instead of entering the graph.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.common.data.api.ApiService;
import com.fenbevik.common.data.db.dao.AudioTranslationDao;
import com.fenbevik.common.data.db.dao.DeploymentDao;
import com.fenbevik.common.data.repository.AudioRepository;
import com.fenbevik.common.utils.FilesUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvidesAudioRepositoryFactory implements Factory<AudioRepository> {
  /**
   * All four providers are supplied through create() or the constructor and stay fixed for the
   * factory's lifetime.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AudioTranslationDao> audioTranslationDaoProvider;

  private final Provider<DeploymentDao> deploymentDaoProvider;

  private final Provider<FilesUtil> filesUtilProvider;

  public RepositoryModule_ProvidesAudioRepositoryFactory(Provider<ApiService> apiServiceProvider,
      Provider<AudioTranslationDao> audioTranslationDaoProvider,
      Provider<DeploymentDao> deploymentDaoProvider, Provider<FilesUtil> filesUtilProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.audioTranslationDaoProvider = audioTranslationDaoProvider;
    this.deploymentDaoProvider = deploymentDaoProvider;
    this.filesUtilProvider = filesUtilProvider;
  }

  @Override
  public AudioRepository get() {
    // Providers are called left to right, as Java evaluates arguments. If one throws, the ones
    // after it are not queried and no repository is built.
    return providesAudioRepository(apiServiceProvider.get(), audioTranslationDaoProvider.get(), deploymentDaoProvider.get(), filesUtilProvider.get());
  }

  public static RepositoryModule_ProvidesAudioRepositoryFactory create(
      Provider<ApiService> apiServiceProvider,
      Provider<AudioTranslationDao> audioTranslationDaoProvider,
      Provider<DeploymentDao> deploymentDaoProvider, Provider<FilesUtil> filesUtilProvider) {
    return new RepositoryModule_ProvidesAudioRepositoryFactory(apiServiceProvider, audioTranslationDaoProvider, deploymentDaoProvider, filesUtilProvider);
  }

  /**
   * Static form that skips the providers but keeps the null check. The argument order must match
   * the module method's parameters.
   */
  public static AudioRepository providesAudioRepository(ApiService apiService,
      AudioTranslationDao audioTranslationDao, DeploymentDao deploymentDao,
      FilesUtil filesUtil) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesAudioRepository(apiService, audioTranslationDao, deploymentDao, filesUtil));
  }
}
