package com.fenbevik.sdk

/**
 * Log message for injection into the Fenbevik class
 */
class InjectionLogMessage private constructor() : Function0<String> {
    /**
     * Same text as InvokedLogMessage, so log lines from the two cannot be told apart.
     */
    override fun invoke(): String = "Fenbevik - invoked | Inject into Fenbevik class"

    companion object {
        val instance = InjectionLogMessage()
    }
}
