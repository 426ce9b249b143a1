/*
 * Turns a LocalRoomDatabase obtained from the provider into a DeploymentDao through
 * DatabaseModule.INSTANCE.providesDeploymentDao. get() serves the graph, and the static method
 * serves callers that already hold the database.
 */
package com.fenbevik.sdk.internal.di.modules;

import com.fenbevik.common.data.db.LocalRoomDatabase;
import com.fenbevik.common.data.db.dao.DeploymentDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvidesDeploymentDaoFactory implements Factory<DeploymentDao> {
  private final Provider<LocalRoomDatabase> localRoomDatabaseProvider;

  public DatabaseModule_ProvidesDeploymentDaoFactory(
      Provider<LocalRoomDatabase> localRoomDatabaseProvider) {
    this.localRoomDatabaseProvider = localRoomDatabaseProvider;
  }

  @Override
  public DeploymentDao get() {
    // The database is fetched first, so a failure while building it surfaces here before the
    // module method runs.
    return providesDeploymentDao(localRoomDatabaseProvider.get());
  }

  public static DatabaseModule_ProvidesDeploymentDaoFactory create(
      Provider<LocalRoomDatabase> localRoomDatabaseProvider) {
    return new DatabaseModule_ProvidesDeploymentDaoFactory(localRoomDatabaseProvider);
  }

  public static DeploymentDao providesDeploymentDao(LocalRoomDatabase localRoomDatabase) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, and
    // otherwise returns the DAO unchanged.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesDeploymentDao(localRoomDatabase));
  }
}
