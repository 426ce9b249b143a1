/*
 * Stores analytics and benchmark events locally through DataManager. An analytics event is built
 * at once from the clock time and session, device, screen, language and state data, then inserted
 * on the IO dispatcher. A benchmark event is only kept in memory, and only if the locally stored
 * benchmark config enables its name. saveBenchmark later empties that buffer into a single
 * benchmark record as a Moshi JSON list. It merges into the existing record if there is one.
 */
package com.fenbevik.sdk.internal

import com.lyft.kronos.KronosClock
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.fenbevik.common.data.BenchmarkData
import com.fenbevik.common.data.db.entities.FenbevikAnalytics
import com.fenbevik.common.utils.d
import com.fenbevik.sdk.InitException
import com.fenbevik.sdk.FenbevikImpl
import com.fenbevik.sdk.internal.data.DataManager
import com.fenbevik.sdk.internal.di.modules.IoDispatcher
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class Analytics @Inject constructor(
    private val dataManager: DataManager,
    private val kronosClock: KronosClock,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val moshi: Moshi
) {

    /**
     * Parent of every coroutine launched here; as a SupervisorJob, one failed launch does not
     * cancel the others.
     */
    private val job = SupervisorJob()
    /**
     * Moshi type for MutableList<BenchmarkData>, used both to read and to write the JSON list kept
     * in a benchmark record's comment.
     */
    var type: Type = Types.newParameterizedType(MutableList::class.java, BenchmarkData::class.java)
    /**
     * Events waiting for saveBenchmark; every access to its contents locks on the list itself.
     */
    private val benchmarkList = mutableListOf<BenchmarkData>()

    private fun createModel(eventName: String, comments: String?): FenbevikAnalytics {

        // Prefers NTP time and falls back to the device clock while Kronos has no sync; integer
        // division turns 1234567 ms into 1234 s.
        val systemTimeInSeconds = (kronosClock.getCurrentNtpTimeMs() ?: kronosClock.getCurrentTimeMs()) / 1000
        return FenbevikAnalytics(
            timestamp = systemTimeInSeconds,
            comment = comments,
            deviceId = FenbevikImpl.deviceID,
            eventName = eventName,
            screenIdentifier = try {
                // If the SDK has no instance yet, implInstance throws InitException and the event
                // is still stored, with a null screen and language.
                FenbevikImpl.implInstance().getCurrentScreenName()
            } catch (e: InitException) {
                null
            },
            selectedLanguage = try {
                FenbevikImpl.implInstance().getSelectedLanguage()
            } catch (e: InitException) {
                null
            },
            sessionId = FenbevikImpl.sessionID,
            state = FenbevikImpl.currentState

        )
    }

    /**
     * Creates a new benchmark record whose comment carries the serialised list; screen, language
     * and state stay null.
     */
    private fun benchmarkModel(content: String): FenbevikAnalytics {

        val systemTimeInSeconds = (kronosClock.getCurrentNtpTimeMs() ?: kronosClock.getCurrentTimeMs()) / 1000
        return FenbevikAnalytics(
            timestamp = systemTimeInSeconds,
            comment = content,
            deviceId = FenbevikImpl.deviceID,
            eventName = "benchmark",
            screenIdentifier = null,
            selectedLanguage = null,
            sessionId = FenbevikImpl.sessionID,
            state = null
        )
    }

    /**
     * Returns the launched Job so a caller can wait for or cancel the insert.
     */
    fun addAnalyticsEvent(eventName: String, comments: String? = null): Job {
        return CoroutineScope(job).launch(ioDispatcher) {
            d { "Logging event $eventName" }
            dataManager.insertAnalytics(createModel(eventName, comments))
        }
    }

    fun addBenchmarkEvent(eventName: String, value: Long) {
        // No dispatcher is passed and the scope holds only the job, so this runs on
        // Dispatchers.Default.
        CoroutineScope(job).launch {
            val benchmarkConfig = dataManager.getBenchmarkConfigFromLocal()
            // only events enabled in the benchmark config are collected
            if ((benchmarkConfig.assistantShow && eventName == "benchmark_assistant_show")
                || (benchmarkConfig.downloadSpeedAvg && eventName == "benchmark_download_speed_avg")
                || (benchmarkConfig.firstStart && eventName == "benchmark_first_start")
                || (benchmarkConfig.syncCall && eventName == "benchmark_sync_call")
                || (benchmarkConfig.upSpeed && eventName == "benchmark_up_speed")
                || (benchmarkConfig.downSpeed && eventName == "benchmark_down_speed")
                || (benchmarkConfig.fenbevikInit && eventName == "benchmark_fenbevik_init")
            ) {
                // Locking is needed because adds may run alongside saveBenchmark draining the list
                // on the IO dispatcher.
                synchronized(benchmarkList) { benchmarkList.add(BenchmarkData(eventName, value)) }
            }
        }
    }


    fun saveBenchmark() {

        // Checked on the caller's thread before launching, so an empty buffer starts no coroutine.
        if (benchmarkList.isNotEmpty()) {
            CoroutineScope(job).launch(ioDispatcher) {
                // The pending events are taken out at once, so events added while this save runs
                // stay in benchmarkList for the next save.
                val pending = synchronized(benchmarkList) { benchmarkList.toMutableList().also { benchmarkList.clear() } }
                val record = dataManager.getBenchmarkRecord()
                if (record != null) {
                    if (record.comment != null) {
                        // Earlier entries are appended after the new ones: pending [A] plus stored
                        // [B, C] gives [A, B, C].
                        val benchmarkData: List<BenchmarkData>? = moshi.adapter<List<BenchmarkData>>(type).fromJson(record.comment!!)
                        if (benchmarkData != null) {
                            pending.addAll(benchmarkData)
                        }
                    }
                    // The merged list replaces the old comment, and the same record is passed back
                    // to insertAnalytics.
                    record.comment = moshi.adapter<List<BenchmarkData>>(type).toJson(pending)
                    dataManager.insertAnalytics(record)
                } else {
                    // With no stored record, only the pending events are written into a new one.
                    val body = moshi.adapter<List<BenchmarkData>>(type).toJson(pending)
                    dataManager.insertAnalytics(benchmarkModel(body))
                }
            }
        }
    }

}
