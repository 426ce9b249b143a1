/*
 * Supplies the fixed log text for cleanup during pause.
 */
package com.fenbevik.sdk

internal object OnPauseCleanupLogMessage : () -> String {
    override fun invoke(): String {
        return "ON PAUSE | Cleaning up SDK remains"
    }
}
