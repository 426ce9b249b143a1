/*
 * Hands out the CoroutineDispatcher bound under the DefaultDispatcher qualifier, taken from
 * DispatchersModule.INSTANCE with no inputs. Because it has no dependencies, one factory object
 * serves every caller.
 */
package com.fenbevik.sdk.internal.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Empty scope metadata marks the binding as unscoped, and each get() asks the module afresh.
 */
@ScopeMetadata
@QualifierMetadata("com.fenbevik.sdk.internal.di.modules.DefaultDispatcher")
@DaggerGenerated
public final class DispatchersModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static DispatchersModule_ProvidesDefaultDispatcherFactory create() {
    // The JVM initialises the holder class on first access, so the single factory is created
    // lazily and only once.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatchersModule.INSTANCE.providesDefaultDispatcher());
  }

  private static final class InstanceHolder {
    private static final DispatchersModule_ProvidesDefaultDispatcherFactory INSTANCE = new DispatchersModule_ProvidesDefaultDispatcherFactory();
  }
}
