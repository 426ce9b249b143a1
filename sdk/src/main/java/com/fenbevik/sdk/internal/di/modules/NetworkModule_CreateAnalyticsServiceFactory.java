/*
 * Builds a Retrofit for analytics calls from a base URL string, an OkHttpClient and a Moshi
 * instance. get() resolves each provider, passes the values to
 * NetworkModule.INSTANCE.createAnalyticsService and rejects a null result. The Named qualifier
 * marker keeps this Retrofit binding apart from the one built by createService.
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
public final class NetworkModule_CreateAnalyticsServiceFactory implements Factory<Retrofit> {
  /**
   * A String provider; the URL it yields is fixed by the binding that supplies it, not by this
   * class.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_CreateAnalyticsServiceFactory(Provider<String> baseUrlProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<Moshi> moshiProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates the arguments left to right, URL, then client, then Moshi, so an exception
    // from an earlier provider stops the later ones from being asked.
    return createAnalyticsService(baseUrlProvider.get(), httpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_CreateAnalyticsServiceFactory create(
      Provider<String> baseUrlProvider, Provider<OkHttpClient> httpClientProvider,
      Provider<Moshi> moshiProvider) {
    return new NetworkModule_CreateAnalyticsServiceFactory(baseUrlProvider, httpClientProvider, moshiProvider);
  }

  public static Retrofit createAnalyticsService(String baseUrl, OkHttpClient httpClient,
      Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createAnalyticsService(baseUrl, httpClient, moshi));
  }
}
