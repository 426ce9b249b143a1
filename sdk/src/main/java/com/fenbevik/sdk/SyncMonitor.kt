package com.fenbevik.sdk

import kotlinx.coroutines.CoroutineScope

/**
 * Sends analytics events using the current access token
 */
internal class SyncMonitor(
    private val impl: FenbevikImpl
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The token is read on each run, so each send uses its current value.
        impl.analyticsManager.sendAnalyticsEvent(impl.accessTokenInfo)
    }
}
