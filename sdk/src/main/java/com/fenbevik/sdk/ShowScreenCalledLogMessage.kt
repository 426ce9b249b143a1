/*
 * Supplies the fixed log text for the show call on a screen.
 */
package com.fenbevik.sdk

internal object ShowScreenCalledLogMessage : () -> String {
    override fun invoke(): String {
        return "Fenbevik show function called for screen"
    }
}
