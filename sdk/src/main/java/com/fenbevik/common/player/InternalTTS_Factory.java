/*
 * Produces InternalTTS objects, each built from a Context fetched through the provider at get()
 * time. The binding carries no scope and the factory stores no instance, so callers receive a new
 * object on every get().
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
public final class InternalTTS_Factory implements Factory<InternalTTS> {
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

  // Builds an instance directly when a Context is already at hand.
  public static InternalTTS newInstance(Context context) {
    return new InternalTTS(context);
  }
}
