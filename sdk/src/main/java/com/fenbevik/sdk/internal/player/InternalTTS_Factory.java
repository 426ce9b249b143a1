/*
 * Builds InternalTTS instances for Dagger by taking a Context from its provider on each get() and
 * passing it to the InternalTTS constructor via newInstance.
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
public final class InternalTTS_Factory implements Factory<InternalTTS> {
  // Resolved lazily, so the Context is not requested until an InternalTTS is needed.
  private final Provider<Context> contextProvider;

  public InternalTTS_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InternalTTS get() {
    return newInstance(contextProvider.get());
  }

  public static InternalTTS_Factory create(Provider<Context> contextProvider) {
    return new InternalTTS_Factory(contextProvider);
  }

  public static InternalTTS newInstance(Context context) {
    return new InternalTTS(context);
  }
}
