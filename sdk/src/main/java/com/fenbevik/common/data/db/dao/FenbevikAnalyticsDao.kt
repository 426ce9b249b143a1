/*
 * Room DAO for locally queued analytics events. Events are inserted one at a time and read back
 * all at once or as specific event types. Deletes match rows by primary key.
 */
package com.fenbevik.common.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenbevik.common.data.db.entities.FenbevikAnalytics

@Dao
interface FenbevikAnalyticsDao {
    /**
     * Inserting an event with an existing key overwrites the stored event.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(fenbevikAnalytics: FenbevikAnalytics)

    @Delete
    fun delete(fenbevikAnalytic: FenbevikAnalytics)

    @Delete
    fun deleteAll(fenbevikAnalytics: List<FenbevikAnalytics>)

    /**
     * Returns every stored event, since the table holds only events that have not yet been
     * deleted.
     */
    @Query("SELECT * from FenbevikAnalytics")
    suspend fun pendingAnalytics(): List<FenbevikAnalytics>

    /**
     * Returns the ASSISTANT_AUDIO_PLAY event with the largest eventId, or null when there is none.
     */
    @Query("SELECT * from FenbevikAnalytics where eventName ='ASSISTANT_AUDIO_PLAY' ORDER BY eventId DESC LIMIT 1 ")
    suspend fun getLatestBillingEvent(): FenbevikAnalytics?

    @Query("SELECT * from FenbevikAnalytics WHERE eventName = 'benchmark' LIMIT 1")
    suspend fun getBenchmarkRecord(): FenbevikAnalytics?

}
