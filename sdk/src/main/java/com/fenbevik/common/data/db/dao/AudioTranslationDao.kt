/*
 * Room DAO for audio translation rows, keyed by language, group and audio file name. It supports
 * replacing a language's rows as a unit, tracking download status and retry counts per file, and
 * listing files still to download. Screen-specific queries join to ScreenInteractions through
 * audio_translations_group_id.
 */
package com.fenbevik.common.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenbevik.common.data.db.entities.AudioTranslation
import kotlinx.coroutines.flow.Flow

@Dao
interface AudioTranslationDao {
    /**
     * A row whose key already exists is deleted and rewritten, not rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addAudioTranslations(audioTranslations: List<AudioTranslation>)

    @Query("Delete from audiotranslation WHERE  languageId = :deploymentLangId")
    suspend fun deleteAudioDataForLanguage(deploymentLangId:String)

    /**
     * Both steps run in one transaction, so if either one fails the language keeps its old rows.
     */
    @Transaction
    suspend fun deleteAndAddAudioTranslations(audioTranslations: List<AudioTranslation>,deploymentLangId: String){
        deleteAudioDataForLanguage(deploymentLangId)
        addAudioTranslations(audioTranslations)
    }

    /**
     * Returns a row count, not a boolean, and callers treat any value above 0 as downloaded.
     */
    @Query("Select COUNT(*) from audiotranslation WHERE languageId = :deploymentLangId")
    suspend fun isDataDownloadedForLanguage(deploymentLangId: String): Int

    /**
     * The list expands into an IN clause, so an empty list deletes nothing.
     */
    @Query("DELETE from audiotranslation WHERE audioName in (:fileName)")
    suspend fun deleteByFileName(fileName: List<String>)

    @Query("DELETE from audiotranslation WHERE languageId = :languageId")
    suspend fun deleteByLanguageId(languageId: String)

    /**
     * The LEFT JOIN keeps translations that no screen interaction uses, and their screen is null.
     * A translation referenced by several interactions appears once per match. Rows qualify when
     * the audio name is non-empty, downloadStatus is not 1 and retryAttempts is not 0.
     */
    @Query("SELECT AT.id, AT.groupId, AT.languageId, AT.translation, AT.audioName, AT.downloadStatus, AT.retryAttempts, SI.screen from audiotranslation AS AT LEFT JOIN ScreenInteractions as SI ON SI.audio_translations_group_id = AT.groupId where AT.audioName != \"\" AND AT.downloadStatus != 1 AND AT.retryAttempts != 0")
    suspend fun downloadableFiles(): List<AudioTranslation>

    /**
     * Unlike downloadableFiles, this includes already-downloaded rows, filtered to one screen and
     * language. Room emits a new list when the queried tables change.
     */
    @Query("SELECT AT.id, AT.groupId, AT.languageId, AT.translation, AT.audioName, AT.downloadStatus, AT.retryAttempts, SI.screen from audiotranslation AS AT INNER JOIN ScreenInteractions as SI ON SI.audio_translations_group_id = AT.groupId where AT.audioName != \"\" AND AT.retryAttempts != 0 AND SI.screen = :screenName AND AT.languageId = :langId")
    fun fileStateForScreen(screenName: String, langId: String): Flow<List<AudioTranslation>>

    /**
     * Matches on audioName, so every row that shares the file name gets the new status.
     */
    @Query("UPDATE audiotranslation SET downloadStatus = :status WHERE audioName = :fileName")
    suspend fun updateDownloadStatus(status: Int,fileName: String)

    @Query("SELECT * from audiotranslation where groupId = :groupId AND languageId = :langId")
    suspend fun audioTranslationsByGroupId(groupId: String, langId: String): List<AudioTranslation>

    /**
     * When the value reaches 0, the row drops out of both file queries above.
     */
    @Query("UPDATE audiotranslation SET retryAttempts = :attempt where id = :id")
    suspend fun updateRetryAttempts(id: String, attempt: Int)

    @Query("SELECT DISTINCT languageId from audiotranslation")
    suspend fun dataForLanguages(): List<String>
}
