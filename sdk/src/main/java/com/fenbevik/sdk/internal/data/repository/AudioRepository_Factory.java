/*
 * Builds AudioRepository instances for Dagger from four dependency providers: an API service, two
 * data-access objects and a file helper. The constructor only stores the providers. Each get()
 * call pulls a value from every provider and passes them through newInstance to the repository
 * constructor, so this factory keeps no built repository between calls.
 */
package com.fenbevik.sdk.internal.data.repository;

import com.fenbevik.sdk.internal.data.api.ApiService;
import com.fenbevik.sdk.internal.data.db.dao.AudioTranslationDao;
import com.fenbevik.sdk.internal.data.db.dao.DeploymentDao;
import com.fenbevik.sdk.internal.utils.FilesUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioRepository_Factory implements Factory<AudioRepository> {
  // Providers are held rather than resolved here, so no dependency is created until get() runs.
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AudioTranslationDao> audioTranslationDaoProvider;

  private final Provider<DeploymentDao> deploymentDaoProvider;

  private final Provider<FilesUtil> filesUtilProvider;

  public AudioRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<AudioTranslationDao> audioTranslationDaoProvider,
      Provider<DeploymentDao> deploymentDaoProvider, Provider<FilesUtil> filesUtilProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.audioTranslationDaoProvider = audioTranslationDaoProvider;
    this.deploymentDaoProvider = deploymentDaoProvider;
    this.filesUtilProvider = filesUtilProvider;
  }

  @Override
  public AudioRepository get() {
    // Java evaluates these arguments left to right, so the providers are asked in declaration
    // order; a provider that throws stops the build before the repository constructor runs.
    return newInstance(apiServiceProvider.get(), audioTranslationDaoProvider.get(), deploymentDaoProvider.get(), filesUtilProvider.get());
  }

  public static AudioRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AudioTranslationDao> audioTranslationDaoProvider,
      Provider<DeploymentDao> deploymentDaoProvider, Provider<FilesUtil> filesUtilProvider) {
    return new AudioRepository_Factory(apiServiceProvider, audioTranslationDaoProvider, deploymentDaoProvider, filesUtilProvider);
  }

  public static AudioRepository newInstance(ApiService apiService,
      AudioTranslationDao audioTranslationDao, DeploymentDao deploymentDao, FilesUtil filesUtil) {
    return new AudioRepository(apiService, audioTranslationDao, deploymentDao, filesUtil);
  }
}
