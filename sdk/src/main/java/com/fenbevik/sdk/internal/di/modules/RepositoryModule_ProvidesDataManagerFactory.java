/*
 * Builds the DataManager on top of the project, audio and sandbox repositories, plus FilesUtil and
 * SharedPreferences. get() resolves the five providers in order and hands the values to
 * RepositoryModule's providesDataManager, and a null return is rejected with a
 * NullPointerException. Because those repositories come from providers, calling get() may trigger
 * their construction too, unless the component already holds them.
 */
package com.fenbevik.sdk.internal.di.modules;

import android.content.SharedPreferences;

import com.fenbevik.common.data.repository.AudioRepository;
import com.fenbevik.common.data.repository.ProjectRepository;
import com.fenbevik.common.data.repository.SandboxRepository;
import com.fenbevik.common.utils.FilesUtil;
import com.fenbevik.sdk.internal.data.DataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryModule_ProvidesDataManagerFactory implements Factory<DataManager> {
  private final Provider<ProjectRepository> projectRepoProvider;

  private final Provider<AudioRepository> audioRepoProvider;

  private final Provider<SandboxRepository> sandboxRepositoryProvider;

  private final Provider<FilesUtil> filesUtilProvider;

  /**
   * SharedPreferences is the only Android framework type among the five inputs and must be bound
   * elsewhere in the component.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public RepositoryModule_ProvidesDataManagerFactory(
      Provider<ProjectRepository> projectRepoProvider,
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

  @Override
  public DataManager get() {
    // Five lookups per call, in declaration order: project, audio, sandbox, files, preferences. An
    // exception from any one stops the rest.
    return providesDataManager(projectRepoProvider.get(), audioRepoProvider.get(), sandboxRepositoryProvider.get(), filesUtilProvider.get(), sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvidesDataManagerFactory create(
      Provider<ProjectRepository> projectRepoProvider,
      Provider<AudioRepository> audioRepoProvider,
      Provider<SandboxRepository> sandboxRepositoryProvider,
      Provider<FilesUtil> filesUtilProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new RepositoryModule_ProvidesDataManagerFactory(projectRepoProvider, audioRepoProvider, sandboxRepositoryProvider, filesUtilProvider, sharedPreferencesProvider);
  }

  /**
   * Static form for callers that already have all five objects. It skips the providers but keeps
   * the null check.
   */
  public static DataManager providesDataManager(ProjectRepository projectRepo,
      AudioRepository audioRepo, SandboxRepository sandboxRepository, FilesUtil filesUtil,
      SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providesDataManager(projectRepo, audioRepo, sandboxRepository, filesUtil, sharedPreferences));
  }
}
