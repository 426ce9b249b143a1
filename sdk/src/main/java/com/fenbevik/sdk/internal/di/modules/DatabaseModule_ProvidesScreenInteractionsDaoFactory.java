/*
 * Produces a ScreenInteractionsDao from the LocalRoomDatabase by the same route as the other DAO
 * factories here. A provider lookup in get() feeds the static method, which calls
 * DatabaseModule.INSTANCE.providesScreenInteractionsDao and null-checks the answer.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.common.data.db.LocalRoomDatabase;
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvidesScreenInteractionsDaoFactory implements Factory<ScreenInteractionsDao> {
  /**
   * The only state the factory owns; it is final and set once, through the constructor, which
   * create() also uses.
   */
  private final Provider<LocalRoomDatabase> localRoomDatabaseProvider;

  public DatabaseModule_ProvidesScreenInteractionsDaoFactory(
      Provider<LocalRoomDatabase> localRoomDatabaseProvider) {
    this.localRoomDatabaseProvider = localRoomDatabaseProvider;
  }

  @Override
  public ScreenInteractionsDao get() {
    return providesScreenInteractionsDao(localRoomDatabaseProvider.get());
  }

  public static DatabaseModule_ProvidesScreenInteractionsDaoFactory create(
      Provider<LocalRoomDatabase> localRoomDatabaseProvider) {
    return new DatabaseModule_ProvidesScreenInteractionsDaoFactory(localRoomDatabaseProvider);
  }

  public static ScreenInteractionsDao providesScreenInteractionsDao(
      LocalRoomDatabase localRoomDatabase) {
    // A null DAO from the module becomes a NullPointerException at this point, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesScreenInteractionsDao(localRoomDatabase));
  }
}
