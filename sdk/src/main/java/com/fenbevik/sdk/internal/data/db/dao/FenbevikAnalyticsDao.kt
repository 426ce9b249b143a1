/*
 * Keeps a local queue of analytics events. Events are inserted, read back all at once as pending,
 * and deleted once handled. Two lookups fetch a specific event by its name.
 */
package com.fenbevik.sdk.internal.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenbevik.sdk.internal.data.db.entities.FenbevikAnalytics

@Dao
interface FenbevikAnalyticsDao
{
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert( fenbevikAnalytics: FenbevikAnalytics )

    // Deletes by primary key. Like deleteAll, it is blocking rather than suspend, so it must run
    // off the main thread.
    @Delete
    fun delete( fenbevikAnalytic: FenbevikAnalytics )

    @Delete
    fun deleteAll( fenbevikAnalytics: List<FenbevikAnalytics> )

    @Query("SELECT * from FenbevikAnalytics")
    suspend fun pendingAnalytics(): List<FenbevikAnalytics>

    // Returns the event with the highest eventId under that name, or null when none is stored.
    @Query("SELECT * from FenbevikAnalytics where eventName ='ASSISTANT_AUDIO_PLAY' ORDER BY eventId DESC LIMIT 1 ")
    suspend fun getLatestBillingEvent(): FenbevikAnalytics?

    @Query("SELECT * from FenbevikAnalytics WHERE eventName = 'benchmark' LIMIT 1")
    suspend fun getBenchmarkRecord(): FenbevikAnalytics?
}
