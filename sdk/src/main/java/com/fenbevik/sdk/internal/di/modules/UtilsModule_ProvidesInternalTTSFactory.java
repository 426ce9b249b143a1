/*
 * Provides an InternalTTS built from the Android Context by
 * UtilsModule.INSTANCE.providesInternalTTS. The Context provider is stored once and resolved on
 * each get(), which builds a new InternalTTS every time. A null result from the module raises a
 * NullPointerException.
 */
package com.fenbevik.sdk.internal.di.modules;

import android.content.Context;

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
public final class UtilsModule_ProvidesInternalTTSFactory implements Factory<InternalTTS> {
  private final Provider<Context> contextProvider;

  public UtilsModule_ProvidesInternalTTSFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InternalTTS get() {
    // Nothing is cached here, so repeated calls construct separate InternalTTS objects.
    return providesInternalTTS(contextProvider.get());
  }

  public static UtilsModule_ProvidesInternalTTSFactory create(Provider<Context> contextProvider) {
    return new UtilsModule_ProvidesInternalTTSFactory(contextProvider);
  }

  public static InternalTTS providesInternalTTS(Context context) {
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesInternalTTS(context));
  }
}
