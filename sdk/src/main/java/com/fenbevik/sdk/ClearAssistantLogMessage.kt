/*
 * Supplies the fixed log text for clearing leftover assistant state.
 */
package com.fenbevik.sdk

internal object ClearAssistantLogMessage : () -> String {
    override fun invoke(): String {
        return "clearAssistant | Cleaning up SDK remains"
    }
}
