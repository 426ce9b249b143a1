/*
 * Groups string keys and values under nested objects: top-level preference and setting keys,
 * analytics field names with event type values, benchmark metric names and audio utterance ids.
 * Every member is a compile-time constant, so callers inline the literal, and changing a value
 * changes what is stored or read under it.
 */
package com.fenbevik.common.commons

object Constants {
    const val PREFERENCE_NAME = "fenbevik_preferences"
    const val BASE_AUDIO_URL = "base_url"
    const val FONT_NAME = "font_name"
    const val KEY_SCREEN_NAME = "screen_name"

    object AnalyticsConstants {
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

        object Type {
            const val CVA_INITIALIZATION = "CVA_INITIALIZATION"
            const val ASSISTANT_SHOW = "ASSISTANT_SHOW"
            const val LANGUAGE_SELECT = "LANGUAGE_SELECT"
            const val ASSISTANT_AUDIO_PLAY = "ASSISTANT_AUDIO_PLAY"
            /**
             * The value lacks the trailing D of the constant name; the string, not the constant
             * name, is what appears wherever this constant is used.
             */
            const val ASSISTANT_PAUSED = "ASSISTANT_PAUSE"
            const val SCREEN_INTERACTION_NOT_FOUND = "SCREEN_INTERACTION_NOT_FOUND"
            const val ASSISTANT_CONFIG_DOWNLOAD_FAILED = "ASSISTANT_CONFIG_DOWNLOAD_FAILED"
            const val ASSISTANT_AUDIO_DOWNLOAD_FAILED = "ASSISTANT_AUDIO_DOWNLOAD_FAILED"
            /**
             * Here too the string differs from the constant name, so searching stored data for the
             * name will not find it.
             */
            const val INTERACTION_VIEW_ID_MISMATCH = "INCORRECT_VIEW_ID_FOR_INTERACTION"
        }
    }

    object BenchmarkConstants {
        const val ASSISTANT_FIRST_START = "benchmark_first_start"
        const val ASSISTANT_SYNC_CALL = "benchmark_sync_call"
        const val ASSISTANT_FENBEVIK_INIT = "benchmark_fenbevik_init"
        const val ASSISTANT_AVG_DOWNLOAD_SPEED = "benchmark_download_speed_avg"
        const val ASSISTANT_SHOW = "benchmark_assistant_show"
        const val NETWORK_UP_SPEED = "benchmark_up_speed"
        const val NETWORK_DOWN_SPEED = "benchmark_down_speed"
    }

    /**
     * The ids are held as strings, so they match only ids kept in the same text form, e.g. "-2"
     * but not "-02".
     */
    object AUDIO_UTTERENCE {
        const val SI_ID = "0"
        const val ERROR_ID = "-2"
        const val LANGUAGE_ID = "-3"
        const val IDLE_AUDIO_ID = "-4"
    }

}
