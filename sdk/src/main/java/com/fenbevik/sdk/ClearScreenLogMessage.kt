/*
 * Supplies the fixed log text for clearing the screen name.
 */
package com.fenbevik.sdk

internal object ClearScreenLogMessage : () -> String {
    override fun invoke(): String {
        return "clearScreen called, screen name is now cleared"
    }
}
