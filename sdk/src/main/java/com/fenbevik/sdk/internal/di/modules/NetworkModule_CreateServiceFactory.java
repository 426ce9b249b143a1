/*
 * Produces a Retrofit from a base URL, an OkHttpClient and a Moshi, each drawn from its own
 * provider in get() and then passed to NetworkModule.INSTANCE.createService. The result passes
 * through the same null check as every factory here and carries a Named qualifier marker.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_CreateServiceFactory implements Factory<Retrofit> {
  /**
   * All three providers are final and stored without checks; they are read only inside get().
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_CreateServiceFactory(Provider<String> baseUrlProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    return createService(baseUrlProvider.get(), httpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_CreateServiceFactory create(Provider<String> baseUrlProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_CreateServiceFactory(baseUrlProvider, httpClientProvider, moshiProvider);
  }

  public static Retrofit createService(String baseUrl, OkHttpClient httpClient, Moshi moshi) {
    // Static entry point for callers that already hold the three values; it never touches the
    // stored providers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createService(baseUrl, httpClient, moshi));
  }
}
