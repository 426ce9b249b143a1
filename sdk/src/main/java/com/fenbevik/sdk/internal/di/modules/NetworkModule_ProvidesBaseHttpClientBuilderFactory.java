/*
 * Builds the base OkHttpClient for the dependency graph: get() takes an HttpLoggingInterceptor
 * from its provider, hands it to NetworkModule's providesBaseHttpClientBuilder and rejects a null
 * result with a NullPointerException. The Singleton scope is recorded only as metadata. This
 * factory does not cache, so sharing one client depends on the component wrapping it.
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
public final class NetworkModule_ProvidesBaseHttpClientBuilderFactory implements Factory<OkHttpClient> {
  /**
   * Queried afresh on every get(). Whether that yields a shared interceptor depends on how the
   * component binds it.
   */
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetworkModule_ProvidesBaseHttpClientBuilderFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesBaseHttpClientBuilder(loggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvidesBaseHttpClientBuilderFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModule_ProvidesBaseHttpClientBuilderFactory(loggingInterceptorProvider);
  }

  public static OkHttpClient providesBaseHttpClientBuilder(
      HttpLoggingInterceptor loggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesBaseHttpClientBuilder(loggingInterceptor));
  }
}
