/*
 * Builds the LocalRoomDatabase from an Android Context by asking contextProvider for the context
 * and passing it to DatabaseModule.INSTANCE.providesDb. The singleton scope marker records the
 * binding's scope, but this class itself stores no database.
 */
package com.fenbevik.sdk.internal.di.modules;

import android.content.Context;

import com.fenbevik.common.data.db.LocalRoomDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvidesDbFactory implements Factory<LocalRoomDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseModule_ProvidesDbFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalRoomDatabase get() {
    // Each call reaches the module again, so any reuse of one database instance depends on
    // whatever wraps this factory.
    return providesDb(contextProvider.get());
  }

  public static DatabaseModule_ProvidesDbFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidesDbFactory(contextProvider);
  }

  public static LocalRoomDatabase providesDb(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesDb(context));
  }
}
