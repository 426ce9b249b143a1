package com.fenbevik.sdk

/**
 * Log message for default Fenbevik configurations applied from remote config
 */
class RemoteConfigLogMessage private constructor() : Function0<String> {
    /**
     * Fixed text, so one shared instance is enough and holds no state.
     */
    override fun invoke(): String = "default Fenbevik configurations applied from remote config"

    companion object {
        val instance = RemoteConfigLogMessage()
    }
}
