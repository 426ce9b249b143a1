/*
 * Tags each Timber debug log with the caller's location, as "(File.kt:42)method()".
 */
package com.fenbevik.common.utils

import timber.log.Timber

class HyperlinkedDebugTree: Timber.DebugTree() {
    override fun createStackElementTag(element: StackTraceElement): String {
        return "(${element.fileName}:${element.lineNumber})${element.methodName}()"
    }
}
