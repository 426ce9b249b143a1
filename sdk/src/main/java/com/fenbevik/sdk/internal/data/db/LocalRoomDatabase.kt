/*
 * Declares the Room database that holds five tables (audio translations, deployments, screen
 * interactions, deployment languages and analytics events) and hands out one DAO per table. Room
 * generates the implementation of this abstract class and of every DAO getter. No schema file is
 * exported.
 */
package com.fenbevik.sdk.internal.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.fenbevik.sdk.internal.data.db.dao.AudioTranslationDao
import com.fenbevik.sdk.internal.data.db.dao.DeploymentDao
import com.fenbevik.sdk.internal.data.db.dao.DeploymentLanguageDao
import com.fenbevik.sdk.internal.data.db.dao.ScreenInteractionsDao
import com.fenbevik.sdk.internal.data.db.dao.FenbevikAnalyticsDao
import com.fenbevik.sdk.internal.data.db.entities.AudioTranslation
import com.fenbevik.sdk.internal.data.db.entities.Deployment
import com.fenbevik.sdk.internal.data.db.entities.DeploymentLanguage
import com.fenbevik.sdk.internal.data.db.entities.ScreenInteractions
import com.fenbevik.sdk.internal.data.db.entities.FenbevikAnalytics

/**
 * Version 3 must be raised whenever a listed entity's columns change; otherwise Room refuses to
 * open an existing database with the old schema.
 */
@Database(
    entities = [
        AudioTranslation::class, Deployment::class, ScreenInteractions::class,
        DeploymentLanguage::class, FenbevikAnalytics::class
    ],
    version = 3,
    exportSchema = false
)
abstract class LocalRoomDatabase : RoomDatabase() {
    abstract fun getDeploymentDao(): DeploymentDao
    abstract fun getDeploymentLanguageDao(): DeploymentLanguageDao
    abstract fun getAudioTranslationDao(): AudioTranslationDao
    abstract fun getScreenInteractionsDao(): ScreenInteractionsDao
    abstract fun getFenbevikAnalyticsDao(): FenbevikAnalyticsDao

    companion object
    {
        // Constant database name kept with the class, so every place that builds the database can
        // use the same name.
        const val DB_NAME = "fenbevik_db"
    }
}
