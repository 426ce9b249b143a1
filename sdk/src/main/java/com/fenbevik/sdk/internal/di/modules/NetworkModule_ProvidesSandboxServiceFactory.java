/*
 * Creates the SandboxApiService from a Retrofit instance. get() fetches Retrofit from its
 * provider, passes it to NetworkModule's providesSandboxService and fails with a
 * NullPointerException if that returns null. The static providesSandboxService lets callers that
 * already hold a Retrofit skip the provider.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.common.data.api.SandboxApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvidesSandboxServiceFactory implements Factory<SandboxApiService> {
  /**
   * Resolved on each get(); this factory keeps no reference to the Retrofit it received.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesSandboxServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SandboxApiService get() {
    return providesSandboxService(retrofitProvider.get());
  }

  public static NetworkModule_ProvidesSandboxServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesSandboxServiceFactory(retrofitProvider);
  }

  public static SandboxApiService providesSandboxService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesSandboxService(retrofit));
  }
}
