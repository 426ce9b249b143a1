/*
 * Suspends while impl.analyticsManager sends an analytics event with impl's current access token
 * info.
 */
package com.fenbevik.sdk

import kotlinx.coroutines.CoroutineScope

private class SendAnalyticsEventCoroutine(private val impl: FenbevikImpl) {
    suspend fun runSuspend(coroutineScope: CoroutineScope) {
        impl.analyticsManager.sendAnalyticsEvent(impl.accessTokenInfo)
    }
}
