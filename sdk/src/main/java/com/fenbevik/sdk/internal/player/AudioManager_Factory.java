/*
 * Builds AudioManager instances for Dagger from two providers, an AudioFilePlayer and an
 * InternalTTS, whose own factories sit in this package. Each get() resolves both providers and
 * passes them to the AudioManager constructor through newInstance.
 */
package com.fenbevik.sdk.internal.player;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioManager_Factory implements Factory<AudioManager> {
  private final Provider<AudioFilePlayer> audioFilePlayerProvider;

  private final Provider<InternalTTS> internalTTSProvider;

  public AudioManager_Factory(Provider<AudioFilePlayer> audioFilePlayerProvider,
      Provider<InternalTTS> internalTTSProvider) {
    this.audioFilePlayerProvider = audioFilePlayerProvider;
    this.internalTTSProvider = internalTTSProvider;
  }

  @Override
  public AudioManager get() {
    // The file player is resolved before the TTS object, following argument order; no instance is
    // kept, so each call builds a new AudioManager over whatever the providers return.
    return newInstance(audioFilePlayerProvider.get(), internalTTSProvider.get());
  }

  public static AudioManager_Factory create(Provider<AudioFilePlayer> audioFilePlayerProvider,
      Provider<InternalTTS> internalTTSProvider) {
    return new AudioManager_Factory(audioFilePlayerProvider, internalTTSProvider);
  }

  public static AudioManager newInstance(AudioFilePlayer audioFilePlayer, InternalTTS internalTTS) {
    return new AudioManager(audioFilePlayer, internalTTS);
  }
}
