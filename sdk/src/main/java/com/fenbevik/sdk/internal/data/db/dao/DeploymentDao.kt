/*
 * Stores deployment records, with their config strings and the version markers of the language,
 * audio and screen data. getLatestDeployment picks the highest id. The getters and setters for the
 * two config strings have no WHERE clause, so they act on whatever rows the table holds.
 */
package com.fenbevik.sdk.internal.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenbevik.sdk.internal.data.db.entities.Deployment

@Dao
interface DeploymentDao
{
    // With IGNORE a conflicting row is skipped, and the returned row id is -1 instead of the new
    // id.
    @Insert( onConflict = OnConflictStrategy.IGNORE )
    suspend fun insertDeploymentData( deployment: Deployment ): Long

    @Query( "SELECT * from Deployment ORDER BY id DESC LIMIT 1" )
    suspend fun getLatestDeployment(): Deployment

    @Query( "DELETE FROM deployment" )
    suspend fun nukeDeployment()

    // With no filter, when several deployments exist Room returns the value from the first row the
    // query yields.
    @Query( "Select assistantConfigData from Deployment" )
    suspend fun getAssistantConfigData(): String

    @Query( "Select benchmarkConfig from Deployment" )
    suspend fun getBenchmarkConfigData(): String

    // Works as compare-and-set: only rows still holding old change. For example, old "2" and new
    // "3" leave a row holding "1" as it is.
    @Query("UPDATE Deployment SET deploymentLanguageVersion = :newVersion WHERE deploymentLanguageVersion = :old")
    suspend fun updateDeploymentLanguageVersion(newVersion: String, old:String)
    @Query("UPDATE Deployment SET audioTranslationVersion = :newVersion WHERE audioTranslationVersion = :old")
    suspend fun updateAudioTranslationVersion(newVersion: String, old:String)
    @Query("UPDATE Deployment SET screenInteractionVersion = :newVersion WHERE screenInteractionVersion = :old")
    suspend fun updateScreenInteractionVersion(newVersion: String, old:String)

    // Overwrites the value on every row in the table.
    @Query("UPDATE Deployment SET assistantConfigData = :newVersion")
    suspend fun updateAssistantConfig(newVersion: String)

    @Query("UPDATE Deployment SET benchmarkConfig = :newVersion")
    suspend fun updateBenchmarkConfig(newVersion: String)
}
