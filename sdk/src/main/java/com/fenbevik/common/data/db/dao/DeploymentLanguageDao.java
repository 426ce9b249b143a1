/*
 * Treats the DeploymentLanguage table as a replaceable set. insertLanguageMetas wipes the table
 * and writes the new list inside one Room transaction. The queries read all rows, the rows for
 * given language codes, or one language id.
 */
package com.fenbevik.common.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.fenbevik.common.data.db.entities.DeploymentLanguage;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface DeploymentLanguageDao {

    /**
     * REPLACE means a row whose key clashes with an existing one overwrites it, and that includes
     * an earlier item of the same list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertAll(@NotNull final List<DeploymentLanguage> languageMetas, @NotNull final Continuation<? super Unit> continuation);

    @Transaction
    @Nullable
    default Object insertLanguageMetas(@NotNull final List<DeploymentLanguage> languageMetas, @NotNull final Continuation<? super Unit> continuation) {
        // Deleting first leaves the table holding only the supplied list; under @Transaction a
        // failed insert rolls the delete back too.
        nukeDeploymentLanguageTable();
        Object result = insertAll(languageMetas, continuation);
        // Pass the suspension marker through so the caller's continuation is resumed only once
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Query("DELETE FROM DeploymentLanguage")
    void nukeDeploymentLanguageTable();

    @Query("SELECT * from DeploymentLanguage")
    @Nullable
    Object getDeploymentLanguages(@NotNull final Continuation<? super List<DeploymentLanguage>> continuation);

    /**
     * An empty langCodes list matches no rows.
     */
    @Query("SELECT * from DeploymentLanguage WHERE langCode IN (:langCodes)")
    @Nullable
    Object getDeploymentLanguage(@NotNull final List<String> langCodes, @NotNull final Continuation<? super List<DeploymentLanguage>> continuation);

    /**
     * In SQLite, LIKE ignores ASCII case, and a % or _ inside langCode acts as a wildcard.
     */
    @Query("SELECT languageId from DeploymentLanguage WHERE langCode LIKE :langCode")
    @Nullable
    Object getDeploymentLanguageId(@NotNull String langCode, @NotNull final Continuation<? super String> continuation);

}
