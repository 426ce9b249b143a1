/*
 * Stores per-screen interaction rows and joins them with AudioTranslation and DeploymentLanguage
 * to build FenbevikSpeakable lists ordered by index. addAllScreenInteractions replaces the whole
 * table in one transaction. The three read queries differ only in filter: by state, by state and
 * index, or by null state.
 */
package com.fenbevik.sdk.internal.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.fenbevik.sdk.internal.FenbevikSpeakable
import com.fenbevik.sdk.internal.data.db.entities.ScreenInteractions

@Dao
interface ScreenInteractionsDao
{
    // With no conflict strategy given, a duplicate key aborts the insert. Inside
    // addAllScreenInteractions that rolls back the clear as well, so the old rows stay.
    @Insert
    suspend fun insertAll(screenInteractions: List<ScreenInteractions>)

    @Transaction
    suspend fun addAllScreenInteractions(screenInteractions: List<ScreenInteractions>){
        nukeScreenInteractionTable()
        insertAll(screenInteractions)
    }
    @Query( "DELETE FROM ScreenInteractions" )
    fun nukeScreenInteractionTable()

    // DeploymentLanguage is joined on the language id alone and only supplies audioType. If the
    // language has no row there, the result is empty. Because = never matches NULL in SQL, passing
    // a null state returns nothing; null states go through the two-argument getScreenInteractions
    // instead.
    @Query("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state "+
            "FROM ScreenInteractions AS SI " +
            "INNER JOIN DeploymentLanguage AS DL ON DL.languageId = :deploymentLangId "+
            "INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId "+
            "AND AD.languageId = :deploymentLangId AND SI.screen= :activity AND SI.state= :state order by SI.`index`")
    suspend fun getScreenInteractions( activity: String, state: String?, deploymentLangId: String ): List<FenbevikSpeakable>

    @Query("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state "+
            "FROM ScreenInteractions AS SI " +
            "INNER JOIN DeploymentLanguage AS DL ON DL.languageId = :deploymentLangId "+
            "INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId "+
            "AND AD.languageId = :deploymentLangId AND SI.screen= :activity AND SI.`index` = :ind AND SI.state= :state order by SI.`index`")
    // Same as getScreenInteractions with an extra index filter. A null ind never matches, so the
    // result is empty.
    suspend fun getScreenInteractionForIndex( activity: String, state: String?, deploymentLangId: String, ind:Int? ): List<FenbevikSpeakable>

    @Query("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state "+
            "FROM ScreenInteractions AS SI " +
            "INNER JOIN DeploymentLanguage AS DL ON DL.languageId = :deploymentLangId "+
            "INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId "+
            "AND AD.languageId = :deploymentLangId AND SI.screen= :activity AND SI.state is null order by SI.`index`")
    // Selects only rows whose state IS NULL, the case the state-matching queries cannot reach.
    suspend fun getScreenInteractions( activity: String, deploymentLangId: String): List<FenbevikSpeakable>
}
