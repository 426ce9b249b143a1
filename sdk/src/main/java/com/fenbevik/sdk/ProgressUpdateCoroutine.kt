package com.fenbevik.sdk

import kotlinx.coroutines.CoroutineScope

internal class ProgressUpdateCoroutine(private val impl: FenbevikImpl, private val progress: Int, private val total: Int) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The network error callback is re-registered on every progress update.
        impl.audioDownloadManager.callback(LaunchNetworkErrorCallback(scope, impl))
        // Integer percentage, e.g. 3 of 8 gives 37; a total of zero throws.
        val progressInPercentage = (progress * 100) / total
        impl.smoothProgressBarUpdater(progressInPercentage)
    }
}
