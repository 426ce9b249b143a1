/*
 * Reads and writes the audiotranslation table: replacing a language's rows, tracking downloads
 * through status and retry counts, and looking rows up by group, language or screen. Two queries
 * join ScreenInteractions to attach the screen name to each translation. fileStateForScreen
 * returns a Flow, which emits again whenever the tables it reads change.
 */
package com.fenbevik.sdk.internal.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenbevik.sdk.internal.data.db.entities.AudioTranslation
import kotlinx.coroutines.flow.Flow

@Dao
interface AudioTranslationDao {
    /**
     * REPLACE overwrites a stored row whose key clashes with an incoming one, so re-sending the
     * same rows does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAudioTranslations(audioTranslations:List<AudioTranslation>)
    /**
     * Runs as one transaction, so if the insert fails the delete is rolled back and the language
     * keeps its old rows.
     */
    @Transaction
    suspend fun deleteAndAddAudioTranslations(audioTranslations:List<AudioTranslation>,deploymentLangId:String){
         deleteAudioDataForLanguage(deploymentLangId)
        addAudioTranslations(audioTranslations)
    }
    @Query("Delete from audiotranslation WHERE  languageId = :deploymentLangId")
    suspend fun deleteAudioDataForLanguage(deploymentLangId:String)

    /**
     * Returns the number of rows for the language, not a boolean; 0 means nothing is stored for
     * it.
     */
    @Query("Select COUNT(*) from audiotranslation WHERE languageId = :deploymentLangId")
    suspend fun isDataDownloadedForLanguage(deploymentLangId: String): Int
    /**
     * An empty list matches no rows and deletes nothing.
     */
    @Query("DELETE from audiotranslation WHERE audioName in (:fileName)")
    suspend fun deleteByFileName(fileName: List<String>)

    /**
     * Has the same effect as deleteAudioDataForLanguage.
     */
    @Query("DELETE from audiotranslation WHERE languageId = :languageId")
    suspend fun deleteByLanguageId(languageId: String)

    /**
     * The LEFT JOIN keeps translations that no screen uses, with screen left null. A group used by
     * several screen rows yields the same translation once per row. Only rows with a non-empty
     * audioName, a downloadStatus other than 1 and a retryAttempts other than 0 are returned.
     */
    @Query("SELECT AT.id, AT.groupId, AT.languageId, AT.translation, AT.audioName, AT.downloadStatus, AT.retryAttempts, SI.screen from audiotranslation AS AT LEFT JOIN ScreenInteractions as SI ON SI.audio_translations_group_id = AT.groupId where AT.audioName != \"\" AND AT.downloadStatus != 1 AND AT.retryAttempts != 0")
    suspend fun downloadableFiles(): List<AudioTranslation>

    @Query(
        "SELECT AT.id, AT.groupId, AT.languageId, AT.translation, AT.audioName, AT.downloadStatus, " +
                "AT.retryAttempts, SI.screen from audiotranslation AS AT " +
                "INNER JOIN ScreenInteractions as SI ON SI.audio_translations_group_id = AT.groupId " +
                "where AT.audioName != \"\" AND AT.retryAttempts != 0 AND SI.screen = :screenName AND AT.languageId = :langId"
    )
    /**
     * The INNER JOIN drops translations that no screen uses. Unlike downloadableFiles there is no
     * downloadStatus filter, so the result shows every state for the screen and language.
     */
    fun fileStateForScreen(screenName: String, langId: String): Flow<List<AudioTranslation>>

    /**
     * Matches by file name alone, so every row sharing that audioName, in any language, gets the
     * new status.
     */
    @Query("UPDATE audiotranslation SET downloadStatus = :status WHERE audioName = :fileName")
    suspend fun updateDownloadStatus(status: Int, fileName: String)

    @Query("SELECT * from audiotranslation where groupId = :groupId AND languageId = :langId")
    suspend fun audioTranslationsByGroupId(groupId: String, langId:String): List<AudioTranslation>

    @Query("UPDATE audiotranslation SET retryAttempts = :attempt where id = :id")
    suspend fun updateRetryAttempts(id: String, attempt: Int)

    /**
     * The languages that currently have audio rows, each listed once.
     */
    @Query("SELECT DISTINCT languageId from audiotranslation")
    suspend fun dataForLanguages(): List<String>
}
