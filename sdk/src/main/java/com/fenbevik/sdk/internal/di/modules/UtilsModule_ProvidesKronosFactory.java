/*
 * Supplies a KronosClock from the Kronos library, built from the Android Context by
 * UtilsModule.INSTANCE.providesKronos. get() resolves the Context and builds a new clock on every
 * call, and a null clock triggers a NullPointerException.
 */
package com.fenbevik.sdk.internal.di.modules;

import android.content.Context;

import com.lyft.kronos.KronosClock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UtilsModule_ProvidesKronosFactory implements Factory<KronosClock> {
  private final Provider<Context> contextProvider;

  public UtilsModule_ProvidesKronosFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KronosClock get() {
    return providesKronos(contextProvider.get());
  }

  // Only stores the provider; no Context is requested until get() is called.
  public static UtilsModule_ProvidesKronosFactory create(Provider<Context> contextProvider) {
    return new UtilsModule_ProvidesKronosFactory(contextProvider);
  }

  public static KronosClock providesKronos(Context context) {
    // Throws a NullPointerException if the module returns no clock.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesKronos(context));
  }
}
