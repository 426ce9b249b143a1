/*
 * Tags each log line with its calling file, line and method, as in (FilesUtil.kt:41)fileExist().
 */
package com.fenbevik.sdk.internal.utils

import timber.log.Timber

class HyperlinkedDebugTree : Timber.DebugTree() {

    override fun createStackElementTag(element: StackTraceElement): String {
        return "(${element.fileName}:${element.lineNumber})${element.methodName}()"
    }
}
