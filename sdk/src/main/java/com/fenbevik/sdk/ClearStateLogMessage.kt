/*
 * Supplies the fixed log text for clearing the current state.
 */
package com.fenbevik.sdk

internal object ClearStateLogMessage : () -> String {
    override fun invoke(): String {
        return "clearState called, state is now cleared"
    }
}
