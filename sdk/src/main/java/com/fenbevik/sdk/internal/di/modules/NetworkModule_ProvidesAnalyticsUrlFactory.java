/*
 * Supplies the analytics base URL string from NetworkModule.INSTANCE.providesAnalyticsUrl, which
 * needs no inputs, so one shared factory object serves every caller.
 */
package com.fenbevik.sdk.internal.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded for this binding, and each get() calls the module method; a null string
 * becomes a NullPointerException.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class NetworkModule_ProvidesAnalyticsUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return providesAnalyticsUrl();
  }

  public static NetworkModule_ProvidesAnalyticsUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providesAnalyticsUrl() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providesAnalyticsUrl());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvidesAnalyticsUrlFactory INSTANCE = new NetworkModule_ProvidesAnalyticsUrlFactory();
  }
}
