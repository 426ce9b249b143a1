/*
 * Supplies the fixed log text for applying remotely configured language-screen defaults.
 */
package com.fenbevik.sdk

internal object DefaultScreenCustomizationLogMessage : () -> String {
    override fun invoke(): String {
        return "default fenbevik language screen customization applied from remote config"
    }
}
