/*
 * Creates the main ApiService the same way the sandbox service is made: get() resolves Retrofit,
 * NetworkModule's providesService builds the service from it, and a null result is turned into an
 * exception.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.common.data.api.ApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The scope is metadata only. get() builds a new ApiService on each call unless the component
 * caches this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvidesServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return providesService(retrofitProvider.get());
  }

  public static NetworkModule_ProvidesServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesServiceFactory(retrofitProvider);
  }

  /**
   * Static entry point usable without a provider when a Retrofit is already at hand.
   */
  public static ApiService providesService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesService(retrofit));
  }
}
