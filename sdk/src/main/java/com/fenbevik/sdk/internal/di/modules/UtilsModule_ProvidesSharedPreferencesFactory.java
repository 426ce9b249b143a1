/*
 * Provides the Android SharedPreferences chosen by UtilsModule.INSTANCE.providesSharedPreferences
 * for the injected Context. The Context provider is resolved on every get(), and the module method
 * is called each time; the null check makes a missing SharedPreferences fail with a
 * NullPointerException.
 */
package com.fenbevik.sdk.internal.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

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
public final class UtilsModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public UtilsModule_ProvidesSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Delegates to the static method so that callers with a Context at hand get the same null
    // check without a provider.
    return providesSharedPreferences(contextProvider.get());
  }

  public static UtilsModule_ProvidesSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new UtilsModule_ProvidesSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences providesSharedPreferences(Context context) {
    // The empty QualifierMetadata on this class means the Context and the result are bound without
    // a qualifier.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesSharedPreferences(context));
  }
}
