/*
 * Supplies AudioDownloadManager instances to Dagger, with one Provider for each constructor
 * argument. get() reads every provider and passes the values to newInstance, which calls the
 * constructor directly. create() wires the providers into a factory. newInstance also lets callers
 * build a manager from values they already hold, without going through providers.
 */
package com.fenbevik.sdk.internal.utils;

import android.content.Context;

import com.fenbevik.common.utils.FilesUtil;
import com.fenbevik.sdk.internal.Analytics;
import com.fenbevik.sdk.internal.data.DataManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The factory stores no instance, so each get() call builds a new AudioDownloadManager. The
 * Singleton scope recorded here is not enforced inside this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.fenbevik.sdk.internal.di.modules.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioDownloadManager_Factory implements Factory<AudioDownloadManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<FilesUtil> filesUtilProvider;

  private final Provider<Analytics> analyticsProvider;

  // This dispatcher is the one bound under the IoDispatcher qualifier named in the metadata above.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AudioDownloadManager_Factory(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider, Provider<FilesUtil> filesUtilProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.filesUtilProvider = filesUtilProvider;
    this.analyticsProvider = analyticsProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AudioDownloadManager get() {
    // Each get() asks every provider for a value, in the constructor's parameter order.
    return newInstance(contextProvider.get(), dataManagerProvider.get(), filesUtilProvider.get(), analyticsProvider.get(), ioDispatcherProvider.get());
  }

  public static AudioDownloadManager_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider, Provider<FilesUtil> filesUtilProvider,
      Provider<Analytics> analyticsProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AudioDownloadManager_Factory(contextProvider, dataManagerProvider, filesUtilProvider, analyticsProvider, ioDispatcherProvider);
  }

  public static AudioDownloadManager newInstance(Context context, DataManager dataManager,
      FilesUtil filesUtil, Analytics analytics, CoroutineDispatcher ioDispatcher) {
    return new AudioDownloadManager(context, dataManager, filesUtil, analytics, ioDispatcher);
  }
}
