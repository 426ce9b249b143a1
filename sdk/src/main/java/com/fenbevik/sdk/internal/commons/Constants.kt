/*
 * Holds compile-time string constants, grouped into nested objects: preference keys, utterance
 * identifiers, benchmark event names, a worker key, and analytics field names with their event
 * type values.
 */
package com.fenbevik.sdk.internal.commons

internal object Constants {
    const val PREFERENCE_NAME = "fenbevik_preferences"
    const val BASE_AUDIO_URL = "base_url"
    const val KEY_SCREEN_NAME = "screen_name"
    const val FONT_NAME = "font_name"

    /**
     * These identifiers are strings, not numbers, so they can only match other strings and never
     * integer values.
     */
    internal object AUDIO_UTTERENCE {
        const val IDLE_AUDIO_ID = "-4"
        const val SI_ID = "0"
        const val ERROR_ID = "-2"
        const val LANGUAGE_ID = "-3"
    }

    /**
     * Each value is "benchmark_" followed by one of the JSON field names in BenchmarkConfig.
     */
    internal object BenchmarkConstants {
        const val ASSISTANT_FIRST_START = "benchmark_first_start"
        const val ASSISTANT_SYNC_CALL = "benchmark_sync_call"
        const val ASSISTANT_FENBEVIK_INIT = "benchmark_fenbevik_init"
        const val ASSISTANT_AVG_DOWNLOAD_SPEED = "benchmark_download_speed_avg"
        const val ASSISTANT_SHOW = "benchmark_assistant_show"
    }


    internal object WorkerConstants {
        const val WORKER_CLASS_NAME = "worker_class_name"
    }

    /**
     * The top-level constants are field names; the nested Type object holds the values that go
     * under EVENT_TYPE.
     */
    internal object AnalyticsConstants {
        //Keys
        const val PARTITION_ID = "partition_id"
        const val SESSION_ID = "session_id"
        const val DEVICE_ID = "device_id"
        const val EVENT_TYPE = "event_type"
        const val SCREEN_IDENTIFIER = "screen_identifier"
        const val TIMESTAMP = "timestamp"
        const val SELECTED_LANGUAGE = "selected_language"

        const val ERROR = "error"
        const val STATE = "state"
        const val AUDIO_FILE_NAME = "audio_file_name"
        const val ACCESS_TOKEN = "access_token"
        const val DEPLOYMENT = "deployment_id"
        const val CUSTOMER_ID = "customer_id"

        //Values
        internal object Type {
            const val CVA_INITIALIZATION = "CVA_INITIALIZATION"
            const val ASSISTANT_SHOW = "ASSISTANT_SHOW"
            const val LANGUAGE_SELECT = "LANGUAGE_SELECT"
            const val ASSISTANT_AUDIO_PLAY = "ASSISTANT_AUDIO_PLAY"
            /**
             * The value differs from the constant's name, and the value is what gets written, so
             * matching must use "ASSISTANT_PAUSE".
             */
            const val ASSISTANT_PAUSED = "ASSISTANT_PAUSE"
            const val SCREEN_INTERACTION_NOT_FOUND = "SCREEN_INTERACTION_NOT_FOUND"
            const val ASSISTANT_CONFIG_DOWNLOAD_FAILED = "ASSISTANT_CONFIG_DOWNLOAD_FAILED"
            const val ASSISTANT_AUDIO_DOWNLOAD_FAILED = "ASSISTANT_AUDIO_DOWNLOAD_FAILED"
            /**
             * The value is "INCORRECT_VIEW_ID_FOR_INTERACTION", not the constant's name.
             */
            const val INTERACTION_VIEW_ID_MISMATCH = "INCORRECT_VIEW_ID_FOR_INTERACTION"
        }
    }

}
