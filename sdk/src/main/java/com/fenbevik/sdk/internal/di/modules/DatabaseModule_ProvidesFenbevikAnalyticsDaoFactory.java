/*
 * Yields the analytics DAO by reading the LocalRoomDatabase from its provider and passing it to
 * the matching DatabaseModule.INSTANCE method. The static method lets a caller that already holds
 * the database skip the provider, and both routes pass the result through the same null check.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.common.data.db.LocalRoomDatabase;
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvidesFenbevikAnalyticsDaoFactory implements Factory<FenbevikAnalyticsDao> {
  private final Provider<LocalRoomDatabase> localRoomDatabaseProvider;

  public DatabaseModule_ProvidesFenbevikAnalyticsDaoFactory(
      Provider<LocalRoomDatabase> localRoomDatabaseProvider) {
    this.localRoomDatabaseProvider = localRoomDatabaseProvider;
  }

  @Override
  public FenbevikAnalyticsDao get() {
    // Calling get() twice asks the provider twice and the module twice; this class does no
    // memoising of its own.
    return providesFenbevikAnalyticsDao(localRoomDatabaseProvider.get());
  }

  public static DatabaseModule_ProvidesFenbevikAnalyticsDaoFactory create(
      Provider<LocalRoomDatabase> localRoomDatabaseProvider) {
    return new DatabaseModule_ProvidesFenbevikAnalyticsDaoFactory(localRoomDatabaseProvider);
  }

  public static FenbevikAnalyticsDao providesFenbevikAnalyticsDao(LocalRoomDatabase localRoomDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesFenbevikAnalyticsDao(localRoomDatabase));
  }
}
