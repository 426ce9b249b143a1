package com.fenbevik.sdk

/**
 * Log message for debug mode configuration changes
 */
class DebugModeLogMessage(private val enabled: Boolean) : Function0<String> {
    /**
     * The flag is captured at construction, so each setDebug call needs a new message object.
     */
    override fun invoke(): String = "setDebug called, Fenbevik sdk logs are now ${if (enabled) "enabled" else "disabled"}"
}
