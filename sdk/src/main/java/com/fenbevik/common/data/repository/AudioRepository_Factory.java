/*
 * Supplies AudioRepository objects by holding one Provider for each of the four constructor
 * dependencies and resolving all of them on every get() call. A caller builds the factory through
 * the constructor or create(), then asks get() whenever it needs a repository; get() hands the
 * resolved values to newInstance(), which runs the repository constructor. Nothing is retained
 * here, so each get() returns a new repository, and the Singleton scope exists only as metadata on
 * the class.
 */
package com.fenbevik.common.data.repository;

import com.fenbevik.common.data.api.ApiService;
import com.fenbevik.common.data.db.dao.AudioTranslationDao;
import com.fenbevik.common.data.db.dao.DeploymentDao;
import com.fenbevik.common.utils.FilesUtil;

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
public final class AudioRepository_Factory implements Factory<AudioRepository> {
  // Dependencies are kept as providers rather than values, so none of them is created when the
  // factory itself is built, only when get() runs.
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AudioTranslationDao> audioTranslationDaoProvider;

  private final Provider<DeploymentDao> deploymentDaoProvider;

  private final Provider<FilesUtil> filesUtilProvider;

  // No null checks are made, so a null provider is accepted here and fails with a
  // NullPointerException only when get() dereferences it.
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
    // Java evaluates arguments left to right, so the providers are queried in this fixed order;
    // the order must match newInstance's parameters or the wrong dependency type would not
    // compile.
    return newInstance(apiServiceProvider.get(), audioTranslationDaoProvider.get(), deploymentDaoProvider.get(), filesUtilProvider.get());
  }

  public static AudioRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<AudioTranslationDao> audioTranslationDaoProvider,
      Provider<DeploymentDao> deploymentDaoProvider, Provider<FilesUtil> filesUtilProvider) {
    return new AudioRepository_Factory(apiServiceProvider, audioTranslationDaoProvider, deploymentDaoProvider, filesUtilProvider);
  }

  // Lets code that already holds resolved dependencies build a repository without going through
  // providers.
  public static AudioRepository newInstance(ApiService apiService,
      AudioTranslationDao audioTranslationDao, DeploymentDao deploymentDao,
      FilesUtil filesUtil) {
    return new AudioRepository(apiService, audioTranslationDao, deploymentDao, filesUtil);
  }
}
