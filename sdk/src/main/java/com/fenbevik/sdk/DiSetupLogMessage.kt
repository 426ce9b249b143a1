package com.fenbevik.sdk

/**
 * Log message for the Dependency Injection setup
 */
class DiSetupLogMessage private constructor() : Function0<String> {
    /**
     * Built on every call, so it can be passed where a lazily evaluated message is wanted.
     */
    override fun invoke(): String = "Fenbevik - DI setup"

    companion object {
        /**
         * Single shared instance; the private constructor prevents creating others.
         */
        val instance = DiSetupLogMessage()
    }
}
