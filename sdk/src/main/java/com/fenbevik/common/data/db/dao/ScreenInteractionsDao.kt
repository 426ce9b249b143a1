/*
 * Room DAO for screen interaction rows. The table is rebuilt as a unit, and the rows are read
 * joined with the language's audio translations and audio type. Each read yields FenbevikSpeakable
 * rows ordered by index, for a screen and state, optionally for one index. The joined columns are
 * filled into FenbevikSpeakable's fields by matching column names.
 */
package com.fenbevik.common.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.common.data.db.entities.ScreenInteractions

@Dao
interface ScreenInteractionsDao {
    /**
     * This uses the default conflict strategy, so a duplicate key throws and aborts the enclosing
     * transaction.
     */
    @Insert
    suspend fun insertAll(screenInteractions: List<ScreenInteractions>)

    @Query("DELETE FROM ScreenInteractions")
    fun nukeScreenInteractionTable()

    /**
     * Delete and insert run in one transaction, so the table is never left empty when the insert
     * fails.
     */
    @Transaction
    suspend fun addAllScreenInteractions(screenInteractions: List<ScreenInteractions>){
        // This must run before insertAll so that old rows do not collide with the new set or stay
        // alongside it.
        nukeScreenInteractionTable()
        insertAll(screenInteractions)
    }

    /**
     * DL joins on languageId alone, so each interaction repeats once per matching
     * DeploymentLanguage row and vanishes if there is none. State uses =, so a null state matches
     * nothing and gives an empty list. Rows with a null state are read through the overload that
     * uses IS NULL.
     */
    @Query("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state, SI.elementName, SI.screenMetadata FROM ScreenInteractions AS SI INNER JOIN DeploymentLanguage AS DL ON DL.languageId = :deploymentLangId INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = :deploymentLangId AND SI.screen= :activity AND SI.state= :state order by SI.`index`")
    suspend fun getScreenInteractions(activity: String, state: String?, deploymentLangId: String) : List<FenbevikSpeakable>?

    @Query("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state, SI.elementName, SI.screenMetadata FROM ScreenInteractions AS SI INNER JOIN DeploymentLanguage AS DL ON DL.languageId = :deploymentLangId INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = :deploymentLangId AND SI.screen= :activity AND SI.`index` = :ind AND SI.state= :state order by SI.`index`")
    suspend fun getScreenInteractionForIndex(activity: String, state: String?, deploymentLangId: String, ind: Int?) : List<FenbevikSpeakable>?

    @Query("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state, SI.elementName, SI.screenMetadata FROM ScreenInteractions AS SI INNER JOIN DeploymentLanguage AS DL ON DL.languageId = :deploymentLangId INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = :deploymentLangId AND SI.screen= :activity AND SI.state is null order by SI.`index`")
    suspend fun getScreenInteractions(activity: String, deploymentLangId: String) : List<FenbevikSpeakable>?
}
