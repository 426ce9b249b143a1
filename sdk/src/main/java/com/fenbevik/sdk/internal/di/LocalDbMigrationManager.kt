/*
 * Room migration from schema version 1 to 2 that rebuilds the SDK's cached tables instead of
 * altering them. It drops four old tables, then creates five tables in their version-2 shape. Rows
 * in any dropped table are lost.
 */
package com.fenbevik.sdk.internal.di

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object LocalDbMigrationManager {
    /**
     * Drops run before creates, so for the three tables recreated here, IF NOT EXISTS never keeps
     * a version-1 layout. ProjectConfig is dropped and not recreated.
     */
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS AudioDetail")
            database.execSQL("DROP TABLE IF EXISTS ScreenInteraction")
            database.execSQL("DROP TABLE IF EXISTS LanguageMeta")
            database.execSQL("DROP TABLE IF EXISTS ProjectConfig")

            database.execSQL("CREATE TABLE IF NOT EXISTS `ProjectMeta` (`projectId` INTEGER, `customerId` INTEGER, `projectName` TEXT, `assistantConfigData` TEXT, `assistantConfigSchemaVersion` REAL, PRIMARY KEY(`projectId`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `LanguageMeta` (`id` INTEGER, `langCode` TEXT, `nativeText` TEXT, `englishText` TEXT, `chooseText` TEXT, `audioType` TEXT, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `ScreenInteraction` (`id` INTEGER, `activity` TEXT, `state` TEXT, `viewId` TEXT, `index` INTEGER, PRIMARY KEY(`id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `AudioDetail` (`rowId` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `value` TEXT, `langCode` TEXT, `screenInteractionId` INTEGER)")
            // Composite key: one row for each versionKey, projectId and deploymentNumber triple.
            database.execSQL("CREATE TABLE IF NOT EXISTS `DataVersion` (`versionKey` TEXT NOT NULL, `versionValue` REAL, `projectId` INTEGER NOT NULL, `deploymentNumber` INTEGER NOT NULL, PRIMARY KEY(`versionKey`, `projectId`, `deploymentNumber`))")
        }
    }
}
