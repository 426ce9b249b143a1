/*
 * Creates AccessTokenUtils from a Moshi instance via UtilsModule's providesAccessTokenUtils. get()
 * fetches Moshi from its provider on every call, and the result must be non-null or a
 * NullPointerException is thrown.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.squareup.moshi.Moshi;
import com.fenbevik.common.utils.AccessTokenUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvidesAccessTokenUtilsFactory implements Factory<AccessTokenUtils> {
  /**
   * Unqualified Moshi, so it is the same binding the project and sandbox repository factories
   * receive.
   */
  private final Provider<Moshi> moshiProvider;

  public UtilsModule_ProvidesAccessTokenUtilsFactory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AccessTokenUtils get() {
    return providesAccessTokenUtils(moshiProvider.get());
  }

  public static UtilsModule_ProvidesAccessTokenUtilsFactory create(Provider<Moshi> moshiProvider) {
    return new UtilsModule_ProvidesAccessTokenUtilsFactory(moshiProvider);
  }

  /**
   * Static form usable when a Moshi is already available.
   */
  public static AccessTokenUtils providesAccessTokenUtils(Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesAccessTokenUtils(moshi));
  }
}
