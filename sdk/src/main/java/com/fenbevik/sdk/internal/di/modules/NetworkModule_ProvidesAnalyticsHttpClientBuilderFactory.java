/*
 * Returns a finished OkHttpClient, not a builder, made by passing the HttpLoggingInterceptor from
 * its provider to NetworkModule.INSTANCE.providesAnalyticsHttpClientBuilder. The Named qualifier
 * marker distinguishes this client binding, and the result is null-checked before it reaches
 * callers.
 */
package com.fenbevik.sdk.internal.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvidesAnalyticsHttpClientBuilderFactory implements Factory<OkHttpClient> {
  /**
   * The interceptor is resolved on each get(), so the factory holds no client or interceptor
   * between calls.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetworkModule_ProvidesAnalyticsHttpClientBuilderFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesAnalyticsHttpClientBuilder(loggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvidesAnalyticsHttpClientBuilderFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModule_ProvidesAnalyticsHttpClientBuilderFactory(loggingInterceptorProvider);
  }

  public static OkHttpClient providesAnalyticsHttpClientBuilder(
      HttpLoggingInterceptor loggingInterceptor) {
    // checkNotNullFromProvides raises NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesAnalyticsHttpClientBuilder(loggingInterceptor));
  }
}
