/*
 * Dagger module that builds the Room database once and hands out its DAOs as singletons. Every
 * repository injected with a DAO therefore reads and writes the same database.
 */
package com.fenbevik.sdk.internal.di.modules

import android.content.Context
import androidx.room.Room
import com.fenbevik.common.data.db.LocalRoomDatabase
import com.fenbevik.common.data.db.dao.AudioTranslationDao
import com.fenbevik.common.data.db.dao.DeploymentDao
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object DatabaseModule {

    /**
     * fallbackToDestructiveMigration makes Room drop and recreate all tables when the on-disk
     * version differs and no migration path is registered. Cached data is wiped instead of the
     * database failing to open.
     */
    @Provides
    @Singleton
    fun providesDb(context: Context): LocalRoomDatabase {
        // Single database file "fenbevik_db"; every DAO below comes from this one instance.
        return Room.databaseBuilder(
            context,
            LocalRoomDatabase::class.java,
            "fenbevik_db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Each DAO provider only asks the shared database for its DAO. Dagger creates the database
     * first because it is a parameter here.
     */
    @Provides
    @Singleton
    fun providesDeploymentDao(localRoomDatabase: LocalRoomDatabase): DeploymentDao = localRoomDatabase.getDeploymentDao()

    @Provides
    @Singleton
    fun providesDeploymentLanguageDao(localRoomDatabase: LocalRoomDatabase): DeploymentLanguageDao = localRoomDatabase.getDeploymentLanguageDao()

    @Provides
    @Singleton
    fun providesAudioTranslationDao(localRoomDatabase: LocalRoomDatabase): AudioTranslationDao = localRoomDatabase.getAudioTranslationDao()

    @Provides
    @Singleton
    fun providesScreenInteractionsDao(localRoomDatabase: LocalRoomDatabase): ScreenInteractionsDao = localRoomDatabase.getScreenInteractionsDao()

    @Provides
    @Singleton
    fun providesFenbevikAnalyticsDao(localRoomDatabase: LocalRoomDatabase): FenbevikAnalyticsDao = localRoomDatabase.getFenbevikAnalyticsDao()
}
