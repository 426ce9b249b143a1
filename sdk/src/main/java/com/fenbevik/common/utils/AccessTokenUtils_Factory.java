/*
 * Makes AccessTokenUtils objects from a Moshi instance obtained through a provider when get() is
 * called. The Singleton scope appears only as metadata; the factory itself constructs a new object
 * on every get().
 */
package com.fenbevik.common.utils;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class AccessTokenUtils_Factory implements Factory<AccessTokenUtils> {
  // Held as a provider so the Moshi instance is not resolved until get() runs.
  private final Provider<Moshi> moshiProvider;

  public AccessTokenUtils_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AccessTokenUtils get() {
    return newInstance(moshiProvider.get());
  }

  public static AccessTokenUtils_Factory create(Provider<Moshi> moshiProvider) {
    return new AccessTokenUtils_Factory(moshiProvider);
  }

  public static AccessTokenUtils newInstance(Moshi moshi) {
    return new AccessTokenUtils(moshi);
  }
}
