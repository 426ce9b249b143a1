/*
 * Records analytics and benchmark events into local storage through DataManager, on coroutines
 * that share one SupervisorJob. addAnalyticsEvent builds a record from the SDK's current device,
 * session, screen and language and inserts it at once. addBenchmarkEvent buffers an event only
 * when the stored benchmark config enables it. saveBenchmark then drains that buffer as JSON into
 * the comment of a single benchmark record, merging with any record already stored.
 */
package com.fenbevik.sdk.internal

import com.lyft.kronos.KronosClock
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.fenbevik.common.data.BenchmarkData
import com.fenbevik.common.data.db.entities.FenbevikAnalytics
import com.fenbevik.sdk.InitException
import com.fenbevik.sdk.FenbevikImpl
import com.fenbevik.sdk.internal.data.DataManager
import com.fenbevik.sdk.internal.di.modules.IoDispatcher
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class Analytics @Inject constructor(
    private val dataManager: DataManager,
    private val kronosClock: KronosClock,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val moshi: Moshi,
) {

    /**
     * With a SupervisorJob, one failing launch does not cancel the job, so later launches still
     * run; every method builds a new scope on it.
     */
    private val job = SupervisorJob()

    /**
     * Moshi type for List<BenchmarkData>, used both to read and to write the benchmark record's
     * comment.
     */
    var type: Type = Types.newParameterizedType(List::class.java, BenchmarkData::class.java)

    /**
     * Buffer that addBenchmarkEvent fills and saveBenchmark drains.
     */
    private val benchmarkList = mutableListOf<BenchmarkData>()

    private fun createModel(eventName: String, comments: String?): FenbevikAnalytics {
        // The timestamp is in seconds: NTP time once Kronos has synced, otherwise the clock's
        // local time, divided by 1000, so 12,345 ms gives 12.
        val timestamp = (kronosClock.getCurrentNtpTimeMs() ?: kronosClock.getCurrentTimeMs()) / 1000
        // The SDK may not be initialised yet; screen and language are then left empty
        val currentScreen = try {
            FenbevikImpl.implInstance().currentScreenName
        } catch (e: InitException) {
            null
        }
        val currentLanguage = try {
            FenbevikImpl.implInstance().selectedLanguage
        } catch (e: InitException) {
            null
        }
        return FenbevikAnalytics(
            device_id = FenbevikImpl.getDeviceID(),
            action = eventName,
            currentLanguage = currentLanguage,
            currentScreen = currentScreen,
            sessionId = FenbevikImpl.getSessionID(),
            speedState = FenbevikImpl.getCurrentState(),
            comment = comments,
            dateTimeTs = timestamp,
        )
    }

    /**
     * Builds a new benchmark record with action "benchmark", the JSON list as its comment, and no
     * screen, language or speed state.
     */
    private fun benchmarkModel(content: String): FenbevikAnalytics {
        val timestamp = (kronosClock.getCurrentNtpTimeMs() ?: kronosClock.getCurrentTimeMs()) / 1000
        return FenbevikAnalytics(
            device_id = FenbevikImpl.getDeviceID(),
            comment = content,
            currentScreen = null,
            currentLanguage = null,
            sessionId = FenbevikImpl.getSessionID(),
            speedState = null,
            dateTimeTs = timestamp,
            action = "benchmark",
        )
    }

    fun addAnalyticsEvent(eventName: String, comments: String? = null) {
        // The model is built inside the coroutine, so screen and language are read when it runs on
        // the IO dispatcher, not when the call is made.
        CoroutineScope(job).launch(ioDispatcher) {
            Timber.takeIf { it.treeCount > 0 }?.d("Logging event $eventName")
            val analyticsModel = createModel(eventName, comments)
            dataManager.insertAnalytics(analyticsModel)
        }
    }

    fun addBenchmarkEvent(eventName: String, duration: Long) {
        CoroutineScope(job).launch {
            val config = dataManager.getBenchmarkConfigFromLocal()

            // Since && binds tighter than ||, each name is paired with its own flag;
            // "benchmark_sync_call" is kept only while syncCall is true, and names not listed are
            // dropped.
            if (config.assistantShow && eventName == "benchmark_assistant_show"
                || config.downloadSpeedAvg && eventName == "benchmark_download_speed_avg"
                || config.firstStart && eventName == "benchmark_first_start"
                || config.syncCall && eventName == "benchmark_sync_call"
                || config.upSpeed && eventName == "benchmark_up_speed"
                || config.downSpeed && eventName == "benchmark_down_speed"
                || config.fenbevikInit && eventName == "benchmark_fenbevik_init"
            ) {
                // benchmarkList is shared with saveBenchmark on another dispatcher, so the add
                // holds its lock.
                synchronized(benchmarkList) { benchmarkList.add(BenchmarkData(eventName, duration)) }
            }
        }
    }

    fun saveBenchmark() {
        if (benchmarkList.isNotEmpty())
            CoroutineScope(job).launch(ioDispatcher) {
                // The pending entries are taken out at once, so entries added while this save runs
                // stay in benchmarkList for the next save.
                val pending = synchronized(benchmarkList) { benchmarkList.toMutableList().also { benchmarkList.clear() } }
                // If a benchmark record is already stored, it is updated in place; null means none
                // exists yet, so a new one is created below.
                val analytics = dataManager.getBenchmarkRecord()

                if (analytics != null) {

                    // Merge the stored benchmark entries with the pending ones
                    val previousData = analytics.comment?.let {
                        val jsonAdapter = moshi.adapter<List<BenchmarkData>>(type)
                        jsonAdapter.fromJson(it)
                    }

                    // Stored entries go after the pending ones, so pending [A] with stored [B, C]
                    // becomes [A, B, C]; a null comment keeps only the pending entries.
                    previousData?.let { data ->
                        pending.addAll(data)
                    }

                    analytics.comment = moshi.adapter<List<BenchmarkData>>(type).toJson(pending)
                    dataManager.insertAnalytics(analytics)
                } else {
                    val data = moshi.adapter<List<BenchmarkData>>(type).toJson(pending)
                    val analyticsModel = benchmarkModel(data)
                    dataManager.insertAnalytics(analyticsModel)
                }
            }
    }
}
