/*
 * Creates a FilesUtil from the Android Context and the IoDispatcher-qualified CoroutineDispatcher
 * via UtilsModule.INSTANCE.providesFilesUtil. get() resolves the Context first, then the
 * dispatcher, and passes both on; the static providesFilesUtil accepts the values directly. Each
 * get() builds a new FilesUtil, and a null result is rejected.
 */
package com.fenbevik.sdk.internal.di.modules;

import android.content.Context;

import com.fenbevik.common.utils.FilesUtil;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UtilsModule_ProvidesFilesUtilFactory implements Factory<FilesUtil> {
  private final Provider<Context> contextProvider;

  // Must be the dispatcher bound with the IoDispatcher qualifier; the qualifier metadata on the
  // class records this requirement.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public UtilsModule_ProvidesFilesUtilFactory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FilesUtil get() {
    return providesFilesUtil(contextProvider.get(), ioDispatcherProvider.get());
  }

  public static UtilsModule_ProvidesFilesUtilFactory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new UtilsModule_ProvidesFilesUtilFactory(contextProvider, ioDispatcherProvider);
  }

  public static FilesUtil providesFilesUtil(Context context,
      @IoDispatcher CoroutineDispatcher ioDispatcher) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesFilesUtil(context, ioDispatcher));
  }
}
