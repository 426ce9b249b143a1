/*
 * Downloads the audio files that the data layer lists as downloadable, as a background job that
 * needs a network connection, and records in the data layer whether each file is present. doWork
 * first loads the list and the base URL, and fails early if there is no URL. It then moves the
 * requested screen's files to the front and hands the list to queueDownload. queueDownload builds
 * per-language directories, fetches the missing files and adds their sizes and times to two
 * totals, which doWork turns into an average-speed benchmark.
 */
package com.fenbevik.sdk.internal.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.fenbevik.sdk.internal.Analytics
import com.fenbevik.sdk.internal.data.DataManager
import com.fenbevik.sdk.internal.data.db.entities.AudioTranslation
import com.fenbevik.sdk.internal.utils.FilesUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * These must be assigned before doWork runs; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataManager: DataManager
    lateinit var filesUtil: FilesUtil
    lateinit var analytics: Analytics

    private var baseUrl: String = ""

    private val basePath: String = appContext.filesDir.absolutePath + "/navana_audio/"

    /**
     * Running totals across one run: size in KB and time in milliseconds, summed only for files
     * actually fetched.
     */
    private var downloadSize = 0.0
    private var downloadDuration = 0.0

    private suspend fun queueDownload(downloadList: Set<AudioTranslation>) {
        downloadList.map { it.languageId }.toSet()
            .forEach { filesUtil.createDirectoryIfNotExist(it) }
        downloadList.forEach {
            withContext(Dispatchers.IO) {
                if (filesUtil.fileExist("navana_audio/${it.languageId}/${it.audioName}")) {
                    // A file already on disk is marked with status 1 without being fetched again.
                    dataManager.updateFileStatus(it.audioName!!, 1)
                } else {
                    val startTime = System.currentTimeMillis()
                    val downloaded = filesUtil.download(
                        audioFileUrl = "$baseUrl/${it.audioName}",
                        destinationFile = "$basePath/${it.languageId}/${it.audioName}"
                    )
                    val requestTime = System.currentTimeMillis() - startTime

                    // The size is read from disk even when the download failed; File.length
                    // returns 0 for a missing file.
                    downloadSize += File("$basePath/${it.languageId}/${it.audioName}").length().toDouble() / 1024
                    downloadDuration += requestTime

                    dataManager.updateFileStatus(it.audioName!!, if (downloaded) 1 else 0)
                }
            }
        }
    }

    override suspend fun doWork(): Result {

        val screenName: String? = inputData.getString("screen_name")

        val downloadList = dataManager.getDownloadableFiles()

        dataManager.getBaseUrlForAudio().apply {
            if (this != null) {
                baseUrl = this
            } else {
                // Because apply is inline, this return leaves doWork, so no file is touched when
                // no base URL is known.
                return Result.failure()
            }
        }
        // Files of the requested screen are downloaded first
        val orderedList = downloadList.sortedByDescending { it.screen == screenName }.toSet()
        queueDownload(orderedList)
        // Skips the benchmark when nothing was fetched, which also avoids dividing by zero. For
        // example, 2048 KB over 4000 ms gives 2048 * 1000 / 4000 = 512 KB per second.
        if (downloadSize != 0.0 && downloadDuration != 0.0) {
            val avg = (downloadSize * 1000 / downloadDuration).toLong()
            analytics.addBenchmarkEvent("benchmark_download_speed_avg", avg)
        }
        return Result.success()
    }
}
