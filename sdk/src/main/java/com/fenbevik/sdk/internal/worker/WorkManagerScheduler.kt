/*
 * Builds and enqueues one-time WorkManager requests that all run DelegatingWorker, naming the real
 * worker class in the input data under "worker_class_name". Each kind of job goes into its own
 * unique work chain ("Downloader", "Analytics", "Billing"), and each chain has its own
 * existing-work policy. All three jobs require a connected network. The analytics and billing
 * requests start the same worker class and differ only in the ASSISTANT_AUDIO_PLAY flag and their
 * constraints.
 */
package com.fenbevik.sdk.internal.worker

import android.content.Context
import android.os.Build
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class WorkManagerScheduler @Inject constructor(private val context: Context) {

    /**
     * The "__NONE__" sentinel becomes an empty string in the input data, but it is still used
     * unchanged as the request tag.
     */
    fun queueDownload(screenName: String = "__NONE__") {
        val data = Data.Builder()
        data.putString("screen_name", if (screenName == "__NONE__") "" else screenName)
        // Tells the delegating worker which worker to start
        data.putString(
            "worker_class_name",
            DownloadWorker::class.java.canonicalName
        )

        val inputData = data.build()

        val workRequest =
            OneTimeWorkRequest.Builder(DelegatingWorker::class.java)
                .addTag(screenName)
                .setInputData(inputData)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .build()

        // APPEND_OR_REPLACE chains this request after any pending download work. If the earlier
        // work has failed or been cancelled, the chain is replaced instead.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("Downloader", ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
    }

    fun uploadAnalytics(forceDump: Boolean) {
        // Logs only when at least one Timber tree is planted.
        if (Timber.treeCount() > 0) Timber.e("Scheduler")
        val workRequest = OneTimeWorkRequest.Builder(DelegatingWorker::class.java)
            .setInputData(Data.Builder().apply {
                putBoolean("ASSISTANT_AUDIO_PLAY", false)
                putString(
                    "worker_class_name",
                    AnalyticsWorker::class.java.canonicalName
                )
            }.build())
            .setConstraints(Constraints.Builder().apply {
                setRequiredNetworkType(NetworkType.CONNECTED)
                // The device-idle constraint exists only on API 23+. A normal dump waits for idle,
                // and forceDump lifts that requirement.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setRequiresDeviceIdle(!forceDump)
                }
            }.build())
            .build()
        // REPLACE cancels any pending analytics request, so only the newest one runs.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("Analytics", ExistingWorkPolicy.REPLACE, workRequest)
    }

    /**
     * Starts the same worker as uploadAnalytics with ASSISTANT_AUDIO_PLAY set to true and no idle
     * requirement.
     */
    fun forceBilling() {
        val workRequest = OneTimeWorkRequest.Builder(DelegatingWorker::class.java)
            .setInputData(Data.Builder().apply {
                putBoolean("ASSISTANT_AUDIO_PLAY", true)
                putString(
                    "worker_class_name",
                    AnalyticsWorker::class.java.canonicalName
                )
            }.build())
            .setConstraints(Constraints.Builder().apply {
                setRequiredNetworkType(NetworkType.CONNECTED)
            }.build())
            .build()
        // APPEND queues this request behind any existing "Billing" work. Under WorkManager's
        // APPEND rules, a failed predecessor also fails the requests chained after it.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("Billing", ExistingWorkPolicy.APPEND, workRequest)
    }
}
