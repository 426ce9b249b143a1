/*
 * Creates AudioFilePlayer objects from an Android Context taken through a provider on each get()
 * call. The empty scope metadata marks the binding as unscoped, and the factory caches nothing, so
 * every get() produces a separate player.
 */
package com.fenbevik.common.player;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioFilePlayer_Factory implements Factory<AudioFilePlayer> {
  private final Provider<Context> mContextProvider;

  public AudioFilePlayer_Factory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public AudioFilePlayer get() {
    // The Context is fetched anew on each call, so a player receives whatever Context the provider
    // returns at that moment.
    return newInstance(mContextProvider.get());
  }

  public static AudioFilePlayer_Factory create(Provider<Context> mContextProvider) {
    return new AudioFilePlayer_Factory(mContextProvider);
  }

  public static AudioFilePlayer newInstance(Context mContext) {
    return new AudioFilePlayer(mContext);
  }
}
