/*
 * Queues analytics events in Room: events are inserted one at a time, read back as a whole batch,
 * and deleted singly or as a list. Two lookups fetch the newest audio-play event and a benchmark
 * record.
 */
package com.fenbevik.common.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenbevik.common.data.db.entities.FenbevikAnalytics;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface FenbevikAnalyticsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insert(@NotNull FenbevikAnalytics analytics, @NotNull Continuation<? super Unit> continuation);
    /**
     * Room matches rows to delete by primary key, and records not in the table are skipped.
     */
    @Delete
    void delete(@NotNull final FenbevikAnalytics analytics);
    @Delete
    void deleteAll(@NotNull final List<FenbevikAnalytics> analytics);
    @Query("SELECT * from FenbevikAnalytics")
    @Nullable
    Object pendingAnalytics(@NotNull final Continuation<? super List<FenbevikAnalytics>> continuation);
    /**
     * The newest play event is the one with the highest eventId; the result is null if there is
     * none.
     */
    @Query("SELECT * from FenbevikAnalytics where eventName ='ASSISTANT_AUDIO_PLAY' ORDER BY eventId DESC LIMIT 1 ")
    @Nullable
    Object getLatestBillingEvent(@NotNull final Continuation<? super FenbevikAnalytics> continuation);

    /**
     * There is no ORDER BY, so with several benchmark rows, which one comes back is not fixed.
     */
    @Query("SELECT * from FenbevikAnalytics WHERE eventName = 'benchmark' LIMIT 1")
    @Nullable
    Object getBenchmarkRecord(@NotNull final Continuation<? super FenbevikAnalytics> continuation);
}
