/*
 * Supplies AccessTokenUtils instances to Dagger. get takes a Moshi from the stored provider on
 * each call and passes it to newInstance, so every call builds a new AccessTokenUtils.
 */
package com.fenbevik.sdk.internal.utils;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AccessTokenUtils_Factory implements Factory<AccessTokenUtils> {
  private final Provider<Moshi> moshiProvider;

  public AccessTokenUtils_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AccessTokenUtils get() {
    // The provider is asked again on every call, so whether the Moshi instance is shared depends
    // on how its binding is scoped.
    return newInstance(moshiProvider.get());
  }

  public static AccessTokenUtils_Factory create(Provider<Moshi> moshiProvider) {
    return new AccessTokenUtils_Factory(moshiProvider);
  }

  public static AccessTokenUtils newInstance(Moshi moshi) {
    return new AccessTokenUtils(moshi);
  }
}
