package com.fenbevik.sdk.internal.utils

import android.content.Context
import com.fenbevik.common.data.db.entities.AudioTranslation
import com.fenbevik.common.utils.FilesUtil
import com.fenbevik.sdk.internal.Analytics
import com.fenbevik.sdk.internal.data.DataManager
import com.fenbevik.sdk.internal.di.modules.IoDispatcher
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class AudioDownloadManager @Inject constructor(
    private val context: Context,
    private val dataManager: DataManager,
    private val filesUtil: FilesUtil,
    private val analytics: Analytics,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    private var supervisorJob: Job = SupervisorJob()

    private var baseUrl: String? = null

    private val basePath: String = context.filesDir.absolutePath + "/navana_audio/"

    private var downloadSize = 0.0

    private var downloadDuration = 0.0

    private var callback: () -> Unit = {}

    private suspend fun downloader(list: Set<AudioTranslation>) {
        list.map { it.languageId }.toSet().forEach {
            filesUtil.createDirectoryIfNotExist(it)
        }
        list.forEach { at ->
            withContext(Dispatchers.IO) {

                // A file already on disk is marked done (status 1) without downloading again.
                if (filesUtil.fileExist("navana_audio/${at.languageId}/${at.audioName}")) {
                    dataManager.updateFileStatus(at.audioName!!, 1)
                    return@withContext
                }

                val startTime = System.currentTimeMillis()

                val url = "$baseUrl/${at.audioName}"
                val destPath =
                    basePath + "/${at.languageId}/${at.audioName}"

                val res = filesUtil.download(url, destPath)

                val totalTime = System.currentTimeMillis() - startTime

                // Size is added in KB even when the download failed, so a partial file still
                // counts toward the average.
                downloadSize += File(
                    basePath +
                        "/${at.languageId}/${at.audioName}"
                ).length() / 1024.0

                downloadDuration += totalTime

                dataManager.updateFileStatus(at.audioName!!, if (res) 1 else 0)
            }
        }
    }

    fun queueDownload(screenName: String = "") {
        Timber.e("Screen name $screenName")
        // Only one download run is kept: an active run is cancelled and a fresh SupervisorJob
        // replaces the job, also one cancelled by cancel(), since a cancelled job cannot launch
        // new children.
        val previousJob = supervisorJob
        if (supervisorJob.isActive) {
            cancel()
        }
        supervisorJob = SupervisorJob()

        var filesLeft = false
        // A cancelled run goes on until its blocking download returns, so the new run first waits
        // for it, and no two runs download files or update the totals at the same time. The new
        // run starts that wait at once in the caller's thread and keeps waiting when cancelled
        // itself, so that the runs queued after it wait too.
        CoroutineScope(supervisorJob).launch(ioDispatcher, CoroutineStart.UNDISPATCHED) {
            withContext(NonCancellable) { previousJob.join() }
            dataManager.getBaseUrlForAudio()?.let {
                baseUrl = it
            }

            if (baseUrl.isNullOrEmpty()) {
                return@launch
            }

            val files = dataManager.getDownloadableFiles()

            // Sorting by screen name puts that screen's files first; toSet keeps that order and
            // drops duplicates.
            files.sortedWith(TranslationComparator(screenName)).toSet().let {
                downloader(it)
            }
            filesLeft = dataManager.getDownloadableFiles().isNotEmpty()
        }.invokeOnCompletion {
            Timber.i("Download completed or cancelled")
            // The callback (the download failure action) runs only when a run that was not
            // cancelled ended with files still not downloaded, or failed.
            if (it !is CancellationException && (it != null || filesLeft)) {
                callback()
            }

            // Average speed in KB per second (size is in KB, duration in ms)
            if (downloadSize != 0.0 && downloadDuration != 0.0) {
                // Example: 2048 KB over 4000 ms gives 2048 * 1000 / 4000 = 512 KB/s.
                analytics.addBenchmarkEvent(
                    "benchmark_download_speed_avg",
                    ((downloadSize * 1000) / downloadDuration).toLong()
                )
                // Totals reset only after a report, so runs with zero size or time carry their
                // sums into the next run.
                downloadSize = 0.0
                downloadDuration = 0.0
            }
        }
    }

    fun cancel() {
        supervisorJob.cancel()
    }

    /**
     * Replaces any earlier callback; only the last one set is called.
     */
    fun callback(action: () -> Unit) {
        callback = action
    }
}
