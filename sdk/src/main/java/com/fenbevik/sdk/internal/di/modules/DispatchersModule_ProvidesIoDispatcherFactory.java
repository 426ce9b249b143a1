/*
 * Supplies the CoroutineDispatcher qualified as IoDispatcher by calling
 * DispatchersModule.INSTANCE.providesIoDispatcher. That method takes no arguments, so the factory
 * needs no providers and is shared through a holder class.
 */
package com.fenbevik.sdk.internal.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.fenbevik.sdk.internal.di.modules.IoDispatcher")
@DaggerGenerated
public final class DispatchersModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  public static DispatchersModule_ProvidesIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIoDispatcher() {
    // The dispatcher is not stored; a null from the module triggers NullPointerException through
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(DispatchersModule.INSTANCE.providesIoDispatcher());
  }

  private static final class InstanceHolder {
    private static final DispatchersModule_ProvidesIoDispatcherFactory INSTANCE = new DispatchersModule_ProvidesIoDispatcherFactory();
  }
}
