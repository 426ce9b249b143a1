/*
 * Sends a billing event with impl's access token info, then marks billing as done for the session.
 */
package com.fenbevik.sdk

import kotlinx.coroutines.CoroutineScope

private class SendBillingEventCoroutine(private val impl: FenbevikImpl) {
    suspend fun runSuspend(coroutineScope: CoroutineScope) {
        impl.analyticsManager.sendBillingEvent(impl.accessTokenInfo)
        // Reached only after the send returns, so a thrown error leaves the flag unchanged.
        impl.isBillingDoneForTheSession = true
    }
}
