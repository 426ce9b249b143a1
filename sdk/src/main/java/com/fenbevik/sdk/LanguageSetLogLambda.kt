/*
 * Builds a log message naming the language the SDK was set to.
 */
package com.fenbevik.sdk

import com.fenbevik.common.FenbevikLanguages

internal class LanguageSetLogLambda(private val languages: FenbevikLanguages) : () -> String {
    override fun invoke(): String = "Fenbevik SDK Language set to $languages"
}
