package com.fenbevik.sdk

/**
 * Log message for SDK version information
 */
class SdkVersionLogMessage private constructor() : Function0<String> {
    /**
     * The version text is fixed in the string and must be edited by hand on each release.
     */
    override fun invoke(): String = "Current SDK version name - 1.2.5"

    companion object {
        val instance = SdkVersionLogMessage()
    }
}
