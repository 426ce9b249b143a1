/*
 * Room DAO for the Deployment table, which stores version strings and config payloads. Reads take
 * the newest row by id or read a column without a filter. Version updates change a row only when
 * its current value equals the expected old one, and config updates overwrite every row.
 */
package com.fenbevik.common.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenbevik.common.data.db.entities.Deployment

@Dao
interface DeploymentDao {
    /**
     * If the key already exists, the insert is skipped and -1 is returned instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDeploymentData(deployment: Deployment): Long

    /**
     * Returns the row with the highest id, or null when the table is empty.
     */
    @Query("SELECT * from Deployment ORDER BY id DESC LIMIT 1")
    suspend fun getLatestDeployment(): Deployment?

    @Query("DELETE FROM deployment")
    suspend fun nukeDeployment()

    /**
     * There is no WHERE clause, so with several rows only the first one returned gives the value.
     */
    @Query("Select assistantConfigData from Deployment")
    suspend  fun getAssistantConfigData() : String?

    @Query("Select benchmarkConfig from Deployment")
    suspend  fun getBenchmarkConfigData() : String?

    @Query("UPDATE Deployment SET deploymentLanguageVersion = :newVersion WHERE deploymentLanguageVersion = :old")
    suspend fun updateDeploymentLanguageVersion(newVersion: String, old: String)

    /**
     * This acts as compare-and-set: if the stored version no longer equals old, no row changes.
     */
    @Query("UPDATE Deployment SET audioTranslationVersion = :newVersion WHERE audioTranslationVersion = :old")
    suspend fun updateAudioTranslationVersion(newVersion: String, old: String)

    @Query("UPDATE Deployment SET screenInteractionVersion = :newVersion WHERE screenInteractionVersion = :old")
    suspend fun updateScreenInteractionVersion(newVersion: String, old: String)

    /**
     * Overwrites the column on every row, without checking the previous value.
     */
    @Query("UPDATE Deployment SET assistantConfigData = :newVersion")
    suspend fun updateAssistantConfig(newVersion: String)

    @Query("UPDATE Deployment SET benchmarkConfig = :newVersion")
    suspend fun updateBenchmarkConfig(newVersion: String)
}
