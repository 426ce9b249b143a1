/*
 * Provides an AudioFilePlayer built by UtilsModule.INSTANCE.providesAudioFilePlayer from the
 * Android Context. The Context provider is stored at construction and queried on every get(), so
 * each call yields a newly built player. A null result from the module throws a
 * NullPointerException instead of being returned.
 */
package com.fenbevik.sdk.internal.di.modules;

import android.content.Context;

import com.fenbevik.common.player.AudioFilePlayer;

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
public final class UtilsModule_ProvidesAudioFilePlayerFactory implements Factory<AudioFilePlayer> {
  private final Provider<Context> contextProvider;

  public UtilsModule_ProvidesAudioFilePlayerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioFilePlayer get() {
    // No instance is kept between calls; the scope recorded in the metadata is not applied by this
    // class itself.
    return providesAudioFilePlayer(contextProvider.get());
  }

  public static UtilsModule_ProvidesAudioFilePlayerFactory create(
      Provider<Context> contextProvider) {
    return new UtilsModule_ProvidesAudioFilePlayerFactory(contextProvider);
  }

  public static AudioFilePlayer providesAudioFilePlayer(Context context) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesAudioFilePlayer(context));
  }
}
