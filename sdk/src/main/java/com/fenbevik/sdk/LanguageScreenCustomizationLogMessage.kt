/*
 * Supplies, through one shared instance, a fixed log line saying external customization was
 * applied to the language screen.
 */
package com.fenbevik.sdk

/**
 * Log message for external customization application
 */
class LanguageScreenCustomizationLogMessage private constructor() : Function0<String> {
    override fun invoke(): String = "external customization applied for Fenbevik language screen"

    companion object {
        val instance = LanguageScreenCustomizationLogMessage()
    }
}
