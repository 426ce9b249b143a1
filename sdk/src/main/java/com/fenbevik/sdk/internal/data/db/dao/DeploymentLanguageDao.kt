/*
 * Holds the language list of the deployment. insertLanguageMetas swaps the whole table for a new
 * list in one transaction. Lookups go by language code and return either full rows or just the
 * languageId.
 */
package com.fenbevik.sdk.internal.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenbevik.sdk.internal.data.db.entities.DeploymentLanguage

@Dao
interface DeploymentLanguageDao
{
    @Insert( onConflict = OnConflictStrategy.REPLACE )
    suspend fun insertAll( deploymentLanguages: List<DeploymentLanguage> )

    // Because the clear and the insert share one transaction, readers never see an empty table,
    // and a failed insert restores the old rows.
    @Transaction
    suspend fun insertLanguageMetas(deploymentLanguages: List<DeploymentLanguage>){
        nukeDeploymentLanguageTable()
        insertAll(deploymentLanguages)
    }

    // This is not a suspend function, so Room runs it on the calling thread. It must be called off
    // the main thread or inside a suspend transaction.
    @Query( "DELETE FROM DeploymentLanguage" )
    fun nukeDeploymentLanguageTable()

    @Query( "SELECT * from DeploymentLanguage" )
    suspend fun getDeploymentLanguages(): List<DeploymentLanguage>

    @Query( "SELECT * from DeploymentLanguage WHERE langCode IN (:langCodes)" )
    suspend fun getDeploymentLanguage( langCodes: List<String>): List<DeploymentLanguage>

    // LIKE accepts % and _ wildcards and, in SQLite, ignores ASCII case. The first match's
    // languageId is returned, or null when no row matches.
    @Query( "SELECT languageId from DeploymentLanguage WHERE langCode LIKE :langCode" )
    suspend fun getDeploymentLanguageId(langCode: String): String?
}
