/*
 * Turns the Retrofit from its provider into an AnalyticsService by calling
 * NetworkModule.INSTANCE.providesAnalyticsService, then null-checks the result. The provider is
 * handed in through create() or the constructor, so this class does not choose between the
 * Retrofit bindings built elsewhere.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.common.data.api.AnalyticsService;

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
public final class NetworkModule_ProvidesAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesAnalyticsServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AnalyticsService get() {
    // A new module call happens on each get(); reuse of one service object relies on whatever
    // wraps this factory.
    return providesAnalyticsService(retrofitProvider.get());
  }

  public static NetworkModule_ProvidesAnalyticsServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesAnalyticsServiceFactory(retrofitProvider);
  }

  public static AnalyticsService providesAnalyticsService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesAnalyticsService(retrofit));
  }
}
