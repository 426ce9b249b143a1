/*
 * Uploads stored analytics events from a WorkManager background job and deletes them locally once
 * the upload succeeds. The "ASSISTANT_AUDIO_PLAY" input flag picks one of two paths: when it is
 * set, only the latest billing event is sent; otherwise every pending event is sent. Before each
 * submission, every event is stamped with deployment, project and customer ids taken from the
 * singleton's current access token. The DAO and service fields must be assigned before doWork
 * runs. Upload failures are only logged, so unsent rows stay in the database for a later run.
 */
package com.fenbevik.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import com.fenbevik.sdk.Fenbevik
import com.fenbevik.sdk.internal.data.api.AnalyticsService
import com.fenbevik.sdk.internal.data.db.dao.FenbevikAnalyticsDao
import com.fenbevik.sdk.internal.data.db.entities.FenbevikAnalytics
import timber.log.Timber

internal class AnalyticsWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Both lateinit fields are read inside doWork. Nothing in this class assigns them, so reading
     * either one before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var fenbevikAnalyticsDao: FenbevikAnalyticsDao

    lateinit var analyticsService: AnalyticsService

    override suspend fun doWork(): Result {
        // Logging here and below happens only when at least one Timber tree is planted.
        if (Timber.treeCount() > 0) {
            Timber.e("Analytics Worker")
        }
        // The flag defaults to false, so work requests without this key take the batch path
        // further down.
        val isAssistantAudio = inputData.getBoolean("ASSISTANT_AUDIO_PLAY", false)
        if (isAssistantAudio) {
            // This returns null when no billing event is stored. In that case the worker returns
            // success without making a network call.
            val item = fenbevikAnalyticsDao.getLatestBillingEvent()

            if (item != null) {
                val analytics: MutableList<FenbevikAnalytics> = ArrayList<FenbevikAnalytics>()
                val allAnalytics = listOf(item)
                for (event in allAnalytics) {
                    // If the access token is null, the safe calls leave all three ids null, and
                    // the event is sent without them.
                    event.deploymentId = Fenbevik.getInstance().accessToken?.deploymentId
                    event.projectId = Fenbevik.getInstance().accessToken?.projectId
                    event.customerId = Fenbevik.getInstance().accessToken?.sub
                    analytics.add(event)
                }

                val apiResponse = analyticsService
                    .submitEvents(analytics)

                when (apiResponse) {
                    is ApiResponse.Success -> {
                        // Only the row that was sent is deleted. On either failure branch the row
                        // stays stored and can be picked up again.
                        fenbevikAnalyticsDao.delete(item)
                        if (Timber.treeCount() > 0) {
                            Timber.i("Billing Event!")
                        }
                    }

                    is ApiResponse.Failure.Error -> {
                        if (Timber.treeCount() > 0) {
                            Timber.e(apiResponse.message())
                        }
                    }

                    is ApiResponse.Failure.Exception -> {
                        if (Timber.treeCount() > 0) {
                            Timber.e("Failure ${apiResponse.message()} | ${apiResponse.message}")
                        }
                    }
                }
                // The job reports success whatever the response was, so WorkManager does not retry
                // this run.
                return Result.success()
            }
            return Result.success()
        }
        val pendingAnalytics = fenbevikAnalyticsDao.pendingAnalytics()// fetch pending analytics to process
        val analytics: MutableList<FenbevikAnalytics> = ArrayList<FenbevikAnalytics>()
        for (event in pendingAnalytics) {
            event.deploymentId = Fenbevik.getInstance().accessToken?.deploymentId
            event.projectId = Fenbevik.getInstance().accessToken?.projectId
            event.customerId = Fenbevik.getInstance().accessToken?.sub
            analytics.add(event)
        }
        if (Timber.treeCount()>0) Timber.i("Analytics events ${analytics.size}")

        // An empty pending list skips the request entirely.
        if (analytics.isEmpty()) {
            return Result.success()
        }
        val apiResponse = analyticsService
            .submitEvents(analytics)
        when (apiResponse) {
            is ApiResponse.Success -> {
                // success block executed code when the [ApiResponse] is a success
                fenbevikAnalyticsDao.deleteAll(analytics)
                if (Timber.treeCount()>0) Timber.i("Analytics submitted!")
            }

            is ApiResponse.Failure.Error -> {
                // failure block executed code when the [ApiResponse] is an error
                if (Timber.treeCount()>0) Timber.e(apiResponse.message())
            }

            is ApiResponse.Failure.Exception -> {
                // failure block executed code when the [ApiResponse] is an exception
                if (Timber.treeCount()>0) Timber.e("Failure ${apiResponse.message()} | ${apiResponse.message}")
            }
        }
        // This second check on the same response only adds a generic "Failure" log after the
        // detailed one above.
        when (apiResponse) {
            is ApiResponse.Success -> {
            }

            is ApiResponse.Failure -> {
                if (Timber.treeCount()>0) Timber.e("Failure")
            }
        }

        // As on the billing path, a failed upload still ends in success, and the undeleted rows
        // remain pending.
        return Result.success()
    }
}
