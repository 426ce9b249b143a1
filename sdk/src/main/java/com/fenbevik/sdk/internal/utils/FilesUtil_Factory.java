/*
 * Supplies FilesUtil instances to Dagger from a Context provider and a CoroutineDispatcher
 * provider. get pulls one value from each and hands both to newInstance, which passes them to the
 * constructor in that order.
 */
package com.fenbevik.sdk.internal.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class FilesUtil_Factory implements Factory<FilesUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public FilesUtil_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FilesUtil get() {
    // Both providers are read on every get, so each call constructs a new FilesUtil rather than
    // reusing an earlier one.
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
