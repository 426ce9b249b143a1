/*
 * Supplies the fixed log text for the assistant becoming ready.
 */
package com.fenbevik.sdk

internal object AssistantReadyLogMessage : () -> String {
    override fun invoke(): String {
        return "Assistant Ready"
    }
}
