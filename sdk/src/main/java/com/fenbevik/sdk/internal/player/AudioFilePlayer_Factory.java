/*
 * Builds AudioFilePlayer instances for Dagger by pulling a Context from its provider on each get()
 * and passing it to the player constructor through newInstance.
 */
package com.fenbevik.sdk.internal.player;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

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
    return newInstance(mContextProvider.get());
  }

  public static AudioFilePlayer_Factory create(Provider<Context> mContextProvider) {
    return new AudioFilePlayer_Factory(mContextProvider);
  }

  // Static constructor shortcut for callers that already hold a Context; it adds no null check.
  public static AudioFilePlayer newInstance(Context mContext) {
    return new AudioFilePlayer(mContext);
  }
}
