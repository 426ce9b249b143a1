/*
 * Supplies the fixed log text for stopping an interaction.
 */
package com.fenbevik.sdk

internal object InteractionStopLogMessage : () -> String {
    override fun invoke(): String {
        return "Fenbevik interaction stop called"
    }
}
