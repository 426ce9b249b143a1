/*
 * Supplies WorkManagerScheduler instances to Dagger from a single Context provider. create builds
 * the factory, and both get and direct callers construct the scheduler through newInstance.
 */
package com.fenbevik.sdk.internal.worker;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WorkManagerScheduler_Factory implements Factory<WorkManagerScheduler> {
  private final Provider<Context> contextProvider;

  public WorkManagerScheduler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManagerScheduler get() {
    // The Context is fetched again on each call, so each get returns a separate scheduler
    // instance.
    return newInstance(contextProvider.get());
  }

  public static WorkManagerScheduler_Factory create(Provider<Context> contextProvider) {
    return new WorkManagerScheduler_Factory(contextProvider);
  }

  public static WorkManagerScheduler newInstance(Context context) {
    return new WorkManagerScheduler(context);
  }
}
