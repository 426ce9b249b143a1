/*
 * Builds FilesUtil objects from an Android Context and a coroutine dispatcher, both pulled from
 * providers when get() runs and passed to newInstance() in that order. The metadata records
 * Singleton scope and the IoDispatcher qualifier for the dispatcher, but the factory keeps no
 * instance, so each get() constructs a new FilesUtil.
 */
package com.fenbevik.common.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class FilesUtil_Factory implements Factory<FilesUtil> {
  private final Provider<Context> contextProvider;

  // Bound to the IoDispatcher-qualified dispatcher named in the class metadata.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public FilesUtil_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FilesUtil get() {
    return newInstance(contextProvider.get(), ioDispatcherProvider.get());
  }

  public static FilesUtil_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new FilesUtil_Factory(contextProvider, ioDispatcherProvider);
  }

  public static FilesUtil newInstance(Context context, CoroutineDispatcher ioDispatcher) {
    return new FilesUtil(context, ioDispatcher);
  }
}
