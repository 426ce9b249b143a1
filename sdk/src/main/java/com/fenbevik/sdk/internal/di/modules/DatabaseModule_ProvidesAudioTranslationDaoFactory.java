/*
 * Supplies an AudioTranslationDao by taking a LocalRoomDatabase from the injected provider and
 * handing it to DatabaseModule.INSTANCE.providesAudioTranslationDao. The static method can also be
 * called directly with a database already in hand, and both paths share the same null check.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.common.data.db.LocalRoomDatabase;
import com.fenbevik.common.data.db.dao.AudioTranslationDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvidesAudioTranslationDaoFactory implements Factory<AudioTranslationDao> {
  /**
   * Queried anew on every get(); this factory keeps no reference to the database it receives.
   */
  private final Provider<LocalRoomDatabase> localRoomDatabaseProvider;

  public DatabaseModule_ProvidesAudioTranslationDaoFactory(
      Provider<LocalRoomDatabase> localRoomDatabaseProvider) {
    this.localRoomDatabaseProvider = localRoomDatabaseProvider;
  }

  @Override
  public AudioTranslationDao get() {
    return providesAudioTranslationDao(localRoomDatabaseProvider.get());
  }

  public static DatabaseModule_ProvidesAudioTranslationDaoFactory create(
      Provider<LocalRoomDatabase> localRoomDatabaseProvider) {
    return new DatabaseModule_ProvidesAudioTranslationDaoFactory(localRoomDatabaseProvider);
  }

  public static AudioTranslationDao providesAudioTranslationDao(LocalRoomDatabase localRoomDatabase) {
    // A null return from the module method raises NullPointerException here instead of passing
    // null on to whoever asked for the DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesAudioTranslationDao(localRoomDatabase));
  }
}
