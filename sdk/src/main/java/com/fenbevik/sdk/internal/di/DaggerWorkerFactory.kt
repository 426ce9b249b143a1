/*
 * Lets WorkManager build workers by reflection from the class name it passes in. The factory then
 * fills the fields of DownloadWorker and AnalyticsWorker with the dependencies it was built with.
 * Any other worker class is returned with nothing set.
 */
package com.fenbevik.sdk.internal.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.fenbevik.sdk.internal.Analytics
import com.fenbevik.sdk.internal.data.DataManager
import com.fenbevik.sdk.internal.data.api.AnalyticsService
import com.fenbevik.sdk.internal.data.db.dao.FenbevikAnalyticsDao
import com.fenbevik.sdk.internal.utils.FilesUtil
import com.fenbevik.sdk.internal.worker.AnalyticsWorker
import com.fenbevik.sdk.internal.worker.DownloadWorker

class DaggerWorkerFactory(
    private val dataManager: DataManager,
    private val filesUtil: FilesUtil,
    private val analyticsService: AnalyticsService,
    private val fenbevikAnalyticsDao: FenbevikAnalyticsDao,
    private val analytics: Analytics
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // The named class must have a (Context, WorkerParameters) constructor. If it does not, the
        // reflection call throws instead of returning null.
        val worker: ListenableWorker =
            Class.forName(workerClassName).asSubclass(
                ListenableWorker::class.java
            ).getDeclaredConstructor(
                Context::class.java, WorkerParameters::class.java
            ).newInstance(
                appContext, workerParameters
            )

        // The fields are set only after the constructor has run, so the workers cannot use them
        // during construction or in init blocks.
        when (worker) {
            is DownloadWorker -> {
                worker.dataManager = dataManager
                worker.filesUtil = filesUtil
                worker.analytics = analytics
            }
            is AnalyticsWorker -> {
                worker.analyticsService = analyticsService
                worker.fenbevikAnalyticsDao = fenbevikAnalyticsDao
            }
        }
        return worker
    }
}
