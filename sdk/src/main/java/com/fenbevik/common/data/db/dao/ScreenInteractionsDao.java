/*
 * Holds the ScreenInteractions table and joins it with DeploymentLanguage and AudioTranslation to
 * build the spoken items for a screen. addAllScreenInteractions replaces the table's contents in
 * one transaction. Three queries pick rows by language, screen and state, one of them also by
 * index, and each orders the rows by index.
 */
package com.fenbevik.common.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.fenbevik.common.FenbevikSpeakable;
import com.fenbevik.common.data.db.entities.ScreenInteractions;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface ScreenInteractionsDao {

    /**
     * Uses Room's default ABORT strategy, so a key clash throws and, inside
     * addAllScreenInteractions, rolls back the delete that ran before it.
     */
    @Insert()
    @Nullable
    Object insertAll(@NotNull final List<ScreenInteractions> screenInteractions, @NotNull final Continuation<? super Unit> continuation);

    @Transaction
    @Nullable
    default Object addAllScreenInteractions(@NotNull List<ScreenInteractions> screenInteractions, @NotNull final Continuation<? super Unit> continuation) {
        // The delete runs before the insert so old rows cannot clash with the new list or outlive
        // it.
        nukeScreenInteractionTable();
        Object result = insertAll(screenInteractions, continuation);
        // Pass the suspension marker through so the caller's continuation is resumed only once
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Query("DELETE FROM ScreenInteractions")
    void nukeScreenInteractionTable();

    /**
     * Room maps the selected columns by name onto FenbevikSpeakable. The DeploymentLanguage row is
     * matched only by languageId and supplies audioType, while the AudioTranslation row must share
     * both the group id and the language. SQL = never matches NULL, so a null activity gives an
     * empty list.
     */
    @Query("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state," +
            " SI.elementName, SI.screenMetadata FROM ScreenInteractions AS SI " +
            "INNER JOIN DeploymentLanguage AS DL " +
            "ON DL.languageId = :deploymentLangId " +
            "INNER JOIN AudioTranslation AS AD " +
            "ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = :deploymentLangId AND SI.screen= :activity " +
            "AND SI.state= :state order by SI.`index`")
    @Nullable
    Object getScreenInteractions(@NotNull final String deploymentLangId, @Nullable final String activity, @NotNull final String  state, @NotNull final Continuation<? super List<FenbevikSpeakable>> continuation);


    /**
     * Runs the same join narrowed to one index; a null ind also gives an empty list.
     */
    @Query("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType," +
            " SI.state, SI.elementName, SI.screenMetadata FROM ScreenInteractions AS SI " +
            "INNER JOIN DeploymentLanguage AS DL ON DL.languageId = :deploymentLangId " +
            "INNER JOIN AudioTranslation AS AD ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = :deploymentLangId " +
            "AND SI.screen= :activity AND SI.`index` = :ind AND SI.state= :state order by SI.`index`")
    @Nullable
    Object getScreenInteractionForIndex(@NotNull final String deploymentLangId, @Nullable final String activity, @NotNull final String state, @Nullable final Integer ind, @NotNull final Continuation<? super List<FenbevikSpeakable>> continuation);

    /**
     * This overload covers interactions with no state and uses IS NULL, because = NULL would match
     * nothing.
     */
    @Query("SELECT SI.`index`, SI.elementId, AD.translation, AD.audioName, DL.audioType, SI.state," +
            " SI.elementName, SI.screenMetadata FROM ScreenInteractions AS SI " +
            "INNER JOIN DeploymentLanguage AS DL " +
            "ON DL.languageId = :deploymentLangId " +
            "INNER JOIN AudioTranslation AS AD " +
            "ON SI.audio_translations_group_id = AD.groupId AND AD.languageId = :deploymentLangId AND SI.screen= :activity " +
            "AND SI.state is null order by SI.`index`")
    @Nullable
    Object getScreenInteractions(@NotNull final String deploymentLangId, @NotNull final String activity, @NotNull final Continuation<? super List<FenbevikSpeakable>> continuation);

}
