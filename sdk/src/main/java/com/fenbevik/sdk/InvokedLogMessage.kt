package com.fenbevik.sdk

/**
 * Log message for SDK invocation tracking
 */
class InvokedLogMessage private constructor() : Function0<String> {
    /**
     * Same text as InjectionLogMessage; change both together if the wording matters.
     */
    override fun invoke(): String = "Fenbevik - invoked | Inject into Fenbevik class"

    companion object {
        val instance = InvokedLogMessage()
    }
}
