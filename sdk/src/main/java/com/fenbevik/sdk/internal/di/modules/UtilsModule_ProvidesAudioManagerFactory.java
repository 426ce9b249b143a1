/*
 * Assembles an AudioManager from an AudioFilePlayer and an InternalTTS by delegating to
 * UtilsModule.INSTANCE.providesAudioManager. Its two input types are the ones the sibling
 * AudioFilePlayer and InternalTTS factories supply, so this binding depends on both. Providers are
 * stored on construction and resolved only inside get().
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.common.player.AudioFilePlayer;
import com.fenbevik.common.player.AudioManager;
import com.fenbevik.common.player.InternalTTS;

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
public final class UtilsModule_ProvidesAudioManagerFactory implements Factory<AudioManager> {
  private final Provider<AudioFilePlayer> audioFilePlayerProvider;

  private final Provider<InternalTTS> internalTTSProvider;

  public UtilsModule_ProvidesAudioManagerFactory(Provider<AudioFilePlayer> audioFilePlayerProvider,
      Provider<InternalTTS> internalTTSProvider) {
    this.audioFilePlayerProvider = audioFilePlayerProvider;
    this.internalTTSProvider = internalTTSProvider;
  }

  @Override
  public AudioManager get() {
    // The player is fetched before the TTS engine, and both are fetched again on every call, so
    // this factory keeps no AudioManager between calls.
    return providesAudioManager(audioFilePlayerProvider.get(), internalTTSProvider.get());
  }

  public static UtilsModule_ProvidesAudioManagerFactory create(
      Provider<AudioFilePlayer> audioFilePlayerProvider, Provider<InternalTTS> internalTTSProvider) {
    return new UtilsModule_ProvidesAudioManagerFactory(audioFilePlayerProvider, internalTTSProvider);
  }

  public static AudioManager providesAudioManager(AudioFilePlayer audioFilePlayer,
      InternalTTS internalTTS) {
    // The null check turns a null module result into a NullPointerException at construction time
    // instead of at first use.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesAudioManager(audioFilePlayer, internalTTS));
  }
}
