/*
 * Singleton callable that returns one fixed text covering both download completion and
 * cancellation.
 */
package com.fenbevik.sdk.internal.utils

internal object DownloadFinishedMessage: () -> String {
    override fun invoke(): String {
        return "Download completed or cancelled"
    }
}
