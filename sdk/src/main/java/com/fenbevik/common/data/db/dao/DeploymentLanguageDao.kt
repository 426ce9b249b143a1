/*
 * Room DAO for the DeploymentLanguage table. The whole table is replaced in one transaction, and
 * reads fetch all rows, filter by language codes, or map one code to its languageId.
 */
package com.fenbevik.common.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenbevik.common.data.db.entities.DeploymentLanguage

@Dao
interface DeploymentLanguageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(deploymentLanguages: List<DeploymentLanguage>)

    /**
     * This is not suspend, so it is meant to run inside insertLanguageMetas's transaction.
     */
    @Query("DELETE FROM DeploymentLanguage")
    fun nukeDeploymentLanguageTable()

    /**
     * Clear and insert commit together, so readers never see a half-replaced table, and a failed
     * insert leaves the old rows in place.
     */
    @Transaction
    suspend fun insertLanguageMetas(list: List<DeploymentLanguage>) {
        nukeDeploymentLanguageTable()
        insertAll(list)
    }

    @Query("SELECT * from DeploymentLanguage")
    suspend fun getDeploymentLanguages(): List<DeploymentLanguage>

    @Query("SELECT * from DeploymentLanguage WHERE langCode IN (:langCodes)")
    suspend fun getDeploymentLanguage(langCodes: List<String>): List<DeploymentLanguage>

    /**
     * With LIKE, % and _ in langCode act as wildcards, and ASCII matching ignores case. The result
     * is the first match, or null.
     */
    @Query("SELECT languageId from DeploymentLanguage WHERE langCode LIKE :langCode")
    suspend fun getDeploymentLanguageId(langCode: String): String?
}
