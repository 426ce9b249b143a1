/*
 * Supplies a WorkManagerScheduler to Dagger by passing its provider's Context to the UtilsModule
 * singleton's providesDownloadWorkScheduler method.
 */
package com.fenbevik.sdk.internal.di.modules;

import android.content.Context;

import com.fenbevik.sdk.internal.worker.WorkManagerScheduler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UtilsModule_ProvidesDownloadWorkSchedulerFactory implements Factory<WorkManagerScheduler> {
  private final Provider<Context> contextProvider;

  public UtilsModule_ProvidesDownloadWorkSchedulerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManagerScheduler get() {
    return providesDownloadWorkScheduler(contextProvider.get());
  }

  public static UtilsModule_ProvidesDownloadWorkSchedulerFactory create(
      Provider<Context> contextProvider) {
    return new UtilsModule_ProvidesDownloadWorkSchedulerFactory(contextProvider);
  }

  // Static, so a caller already holding a Context needs no factory; the module is reached through
  // its single INSTANCE.
  public static WorkManagerScheduler providesDownloadWorkScheduler(Context context) {
    // checkNotNullFromProvides turns a null return from the module method into a
    // NullPointerException here, so a null scheduler is never handed to dependants.
    return Preconditions.checkNotNullFromProvides(UtilsModule.INSTANCE.providesDownloadWorkScheduler(context));
  }
}
