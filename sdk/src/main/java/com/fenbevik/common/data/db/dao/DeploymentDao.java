/*
 * Reads and writes the locally stored Deployment rows through Room suspend queries. The insert
 * never overwrites a row, the reads return the newest row or a single column, and the updates
 * either bump a version column only when it still holds an expected value or overwrite a config
 * string on every row.
 */
package com.fenbevik.common.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenbevik.common.data.db.entities.Deployment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface DeploymentDao {

    /**
     * With IGNORE, a row whose key already exists is left as it is, and Room returns -1 instead of
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @Nullable
    Object insertDeploymentData(@NotNull Deployment deployment,  @NotNull Continuation<? super Long> continuation);


    /**
     * The row with the highest id counts as the latest; on an empty table the result is null.
     */
    @Query("SELECT * from Deployment ORDER BY id DESC LIMIT 1")
    @Nullable
    Object getLatestDeployment(@NotNull final Continuation<? super Deployment> continuation);

    @Query("DELETE FROM deployment")
    @Nullable
    Object nukeDeployment(@NotNull final Continuation<? super Unit> continuation);

    /**
     * With no LIMIT or WHERE, Room returns this column from the first row SQLite yields, and null
     * when the table is empty.
     */
    @Query("Select assistantConfigData from Deployment")
    @Nullable
    Object getAssistantConfigData(@NotNull final Continuation<? super String> continuation);

    @Query("Select benchmarkConfig from Deployment")
    @Nullable
    Object getBenchmarkConfigData(@NotNull final Continuation<? super String> continuation);

    /**
     * Works as a compare-and-set: only rows still holding old get newVersion, and if none match
     * nothing changes.
     */
    @Query("UPDATE Deployment SET deploymentLanguageVersion = :newVersion WHERE deploymentLanguageVersion = :old")
    @Nullable
    Object updateDeploymentLanguageVersion(@NotNull String newVersion, @NotNull String old, @NotNull final Continuation<? super Unit> continuation);

    @Query("UPDATE Deployment SET audioTranslationVersion = :newVersion WHERE audioTranslationVersion = :old")
    @Nullable
    Object updateAudioTranslationVersion(@NotNull String newVersion,@NotNull String old, @NotNull final Continuation<? super Unit> continuation);

    @Query("UPDATE Deployment SET screenInteractionVersion = :newVersion WHERE screenInteractionVersion = :old")
    @Nullable
    Object updateScreenInteractionVersion(@NotNull String newVersion, @NotNull String old, @NotNull final Continuation<? super Unit> continuation);

    /**
     * There is no WHERE clause, so every Deployment row gets the new value.
     */
    @Query("UPDATE Deployment SET assistantConfigData = :newVersion")
    @Nullable
    Object updateAssistantConfig(@NotNull String newVersion, @NotNull final Continuation<? super Unit> continuation);

    @Query("UPDATE Deployment SET benchmarkConfig = :newVersion")
    @Nullable
    Object updateBenchmarkConfig(@NotNull String newVersion, @NotNull final Continuation<? super Unit> continuation);

}
