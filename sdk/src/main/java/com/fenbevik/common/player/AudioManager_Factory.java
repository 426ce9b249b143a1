/*
 * Assembles an AudioManager from an AudioFilePlayer and an InternalTTS, each taken from its own
 * provider when get() runs. The binding is unscoped and no instance is kept, so every get()
 * resolves both providers and returns a new manager; whether those two collaborators are shared
 * depends on their own providers.
 */
package com.fenbevik.common.player;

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
    // The player is requested before the text-to-speech component, following newInstance's
    // parameter order.
    return newInstance(audioFilePlayerProvider.get(), internalTTSProvider.get());
  }

  public static AudioManager_Factory create(Provider<AudioFilePlayer> audioFilePlayerProvider,
      Provider<InternalTTS> internalTTSProvider) {
    return new AudioManager_Factory(audioFilePlayerProvider, internalTTSProvider);
  }

  // Builds a manager directly from collaborators the caller already holds.
  public static AudioManager newInstance(AudioFilePlayer audioFilePlayer,
      InternalTTS internalTTS) {
    return new AudioManager(audioFilePlayer, internalTTS);
  }
}
