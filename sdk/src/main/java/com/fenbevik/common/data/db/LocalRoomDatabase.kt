/*
 * Declares the Room database that holds audio translations, deployments, deployment languages,
 * screen interactions and analytics events, and gives one DAO getter per entity group. Room
 * supplies the concrete class and the DAO implementations.
 */
package com.fenbevik.common.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.fenbevik.common.data.db.dao.AudioTranslationDao
import com.fenbevik.common.data.db.dao.DeploymentDao
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao
import com.fenbevik.common.data.db.entities.AudioTranslation
import com.fenbevik.common.data.db.entities.Deployment
import com.fenbevik.common.data.db.entities.DeploymentLanguage
import com.fenbevik.common.data.db.entities.ScreenInteractions
import com.fenbevik.common.data.db.entities.FenbevikAnalytics

/**
 * The schema version is 7, and a change to any listed entity needs a new version. exportSchema =
 * false means Room writes no schema file.
 */
@Database(entities = [AudioTranslation::class, Deployment::class, ScreenInteractions::class,
    DeploymentLanguage::class, FenbevikAnalytics::class], version = 7, exportSchema = false)
/**
 * Abstract because Room builds the implementation, and each getter below returns that DAO bound to
 * this database.
 */
abstract class LocalRoomDatabase: RoomDatabase() {

    abstract fun getDeploymentDao(): DeploymentDao
    abstract fun getDeploymentLanguageDao(): DeploymentLanguageDao
    abstract fun getAudioTranslationDao(): AudioTranslationDao
    abstract fun getScreenInteractionsDao(): ScreenInteractionsDao
    abstract fun getFenbevikAnalyticsDao(): FenbevikAnalyticsDao

    companion object {
        /**
         * This is the database name string, kept as a constant so that every use refers to the
         * same database.
         */
        const val DB_NAME = "fenbevik_db"
    }
}
