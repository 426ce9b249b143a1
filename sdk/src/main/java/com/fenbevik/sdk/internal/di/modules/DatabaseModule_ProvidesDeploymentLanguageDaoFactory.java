/*
 * Supplies the DeploymentLanguageDao: get() pulls the LocalRoomDatabase from its provider and
 * passes it to the static providesDeploymentLanguageDao, which delegates to
 * DatabaseModule.INSTANCE and rejects a null result.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.common.data.db.LocalRoomDatabase;
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvidesDeploymentLanguageDaoFactory implements Factory<DeploymentLanguageDao> {
  /**
   * Held only as a provider, so the database is not requested until get() is called rather than
   * when the factory is built.
   */
  private final Provider<LocalRoomDatabase> localRoomDatabaseProvider;

  public DatabaseModule_ProvidesDeploymentLanguageDaoFactory(
      Provider<LocalRoomDatabase> localRoomDatabaseProvider) {
    this.localRoomDatabaseProvider = localRoomDatabaseProvider;
  }

  @Override
  public DeploymentLanguageDao get() {
    return providesDeploymentLanguageDao(localRoomDatabaseProvider.get());
  }

  public static DatabaseModule_ProvidesDeploymentLanguageDaoFactory create(
      Provider<LocalRoomDatabase> localRoomDatabaseProvider) {
    // Returns a fresh factory per call, unlike the no-argument factories in this package that hand
    // back one shared holder instance.
    return new DatabaseModule_ProvidesDeploymentLanguageDaoFactory(localRoomDatabaseProvider);
  }

  public static DeploymentLanguageDao providesDeploymentLanguageDao(
      LocalRoomDatabase localRoomDatabase) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesDeploymentLanguageDao(localRoomDatabase));
  }
}
