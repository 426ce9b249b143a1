/*
 * Builds the AudioDownloadManager from an Android Context, the DataManager, FilesUtil, Analytics
 * and a CoroutineDispatcher. get() resolves the five providers in order and passes them to
 * UtilsModule's provideAudioDownloadManager, turning a null result into a NullPointerException.
 * The DataManager input itself depends on the project, audio and sandbox repositories, so
 * requesting this manager can pull much of the data layer into existence if it is not built yet.
 */
package com.fenbevik.sdk.internal.di.modules;

import android.content.Context;

import com.fenbevik.common.utils.FilesUtil;
import com.fenbevik.sdk.internal.Analytics;
import com.fenbevik.sdk.internal.data.DataManager;
import com.fenbevik.sdk.internal.utils.AudioDownloadManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.fenbevik.sdk.internal.di.modules.IoDispatcher")
@DaggerGenerated
public final class UtilsModule_ProvideAudioDownloadManagerFactory implements Factory<AudioDownloadManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FilesUtil> filesUtilProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The dispatcher is passed through unchanged. Which threads the manager uses depends on what the
   * component binds under IoDispatcher.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public UtilsModule_ProvideAudioDownloadManagerFactory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider, Provider<FilesUtil> filesUtilProvider,
      Provider<Analytics> analyticsProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.filesUtilProvider = filesUtilProvider;
    this.analyticsProvider = analyticsProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AudioDownloadManager get() {
    return provideAudioDownloadManager(contextProvider.get(), dataManagerProvider.get(), filesUtilProvider.get(), analyticsProvider.get(), ioDispatcherProvider.get());
  }

  public static UtilsModule_ProvideAudioDownloadManagerFactory create(
      Provider<Context> contextProvider, Provider<DataManager> dataManagerProvider,
      Provider<FilesUtil> filesUtilProvider, Provider<Analytics> analyticsProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new UtilsModule_ProvideAudioDownloadManagerFactory(contextProvider, dataManagerProvider, filesUtilProvider, analyticsProvider, ioDispatcherProvider);
  }

  /**
   * Static form for callers that already hold all five objects. It still applies the null check.
   */
  public static AudioDownloadManager provideAudioDownloadManager(Context context,
      DataManager dataManager, FilesUtil filesUtil, Analytics analytics,
      CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.provideAudioDownloadManager(context, dataManager, filesUtil, analytics, ioDispatcher));
  }
}
