/*
 * Builds DataManager objects from three repositories, a FilesUtil and SharedPreferences. get pulls
 * one value from each of the five providers and hands them, in that order, to newInstance, which
 * calls the DataManager constructor. The scope metadata marks the binding as
 * javax.inject.Singleton, but this class keeps no instance, so each get call constructs a new
 * DataManager. Sharing a single instance depends on whoever calls this factory wrapping or caching
 * it.
 */
package com.fenbevik.sdk.internal.data;

import android.content.SharedPreferences;

import com.fenbevik.common.data.repository.AudioRepository;
import com.fenbevik.common.data.repository.ProjectRepository;
import com.fenbevik.common.data.repository.SandboxRepository;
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
public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<ProjectRepository> projectRepoProvider;

  private final Provider<AudioRepository> audioRepoProvider;

  private final Provider<SandboxRepository> sandboxRepositoryProvider;

  private final Provider<FilesUtil> filesUtilProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  // Only stores the providers. None of them is asked for a value until get runs, so creating the
  // factory does not touch any repository or SharedPreferences.
  public DataManager_Factory(Provider<ProjectRepository> projectRepoProvider,
      Provider<AudioRepository> audioRepoProvider,
      Provider<SandboxRepository> sandboxRepositoryProvider,
      Provider<FilesUtil> filesUtilProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.projectRepoProvider = projectRepoProvider;
    this.audioRepoProvider = audioRepoProvider;
    this.sandboxRepositoryProvider = sandboxRepositoryProvider;
    this.filesUtilProvider = filesUtilProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  // Provider values are requested in constructor order, the project repository first and
  // SharedPreferences last. If an earlier provider fails, the later ones are never asked.
  @Override
  public DataManager get() {
    return newInstance(projectRepoProvider.get(), audioRepoProvider.get(), sandboxRepositoryProvider.get(), filesUtilProvider.get(), sharedPreferencesProvider.get());
  }

  public static DataManager_Factory create(Provider<ProjectRepository> projectRepoProvider,
      Provider<AudioRepository> audioRepoProvider,
      Provider<SandboxRepository> sandboxRepositoryProvider,
      Provider<FilesUtil> filesUtilProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataManager_Factory(projectRepoProvider, audioRepoProvider, sandboxRepositoryProvider, filesUtilProvider, sharedPreferencesProvider);
  }

  public static DataManager newInstance(ProjectRepository projectRepo, AudioRepository audioRepo,
      SandboxRepository sandboxRepository, FilesUtil filesUtil,
      SharedPreferences sharedPreferences) {
    return new DataManager(projectRepo, audioRepo, sandboxRepository, filesUtil, sharedPreferences);
  }
}
