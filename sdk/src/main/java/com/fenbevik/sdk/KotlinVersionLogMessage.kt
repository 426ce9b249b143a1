package com.fenbevik.sdk

/**
 * Log message for current Kotlin version information
 */
class KotlinVersionLogMessage private constructor() : Function0<String> {
    /**
     * Reads the Kotlin runtime version at call time, not the version the code was compiled with.
     */
    override fun invoke(): String = "Current Kotlin version - ${KotlinVersion.CURRENT}"

    companion object {
        val instance = KotlinVersionLogMessage()
    }
}
