package com.fenbevik.sdk

/**
 * Log message for screen name configuration changes
 */
class ScreenNameLogMessage(private val screenName: String) : Function0<String> {
    /**
     * Captures the name when constructed; later screen changes need a new message.
     */
    override fun invoke(): String = "setScreenName called, current screen name set to $screenName"
}
