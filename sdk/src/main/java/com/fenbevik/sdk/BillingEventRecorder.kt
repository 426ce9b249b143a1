/*
 * Sends a billing event with the implementation's access token info through its analytics manager.
 */
package com.fenbevik.sdk

import kotlinx.coroutines.CoroutineScope

class BillingEventRecorder(
    private val impl: FenbevikImpl
) {
    suspend fun run(scope: CoroutineScope) {
        impl.run {
            analyticsManager.sendBillingEvent(accessTokenInfo)
        }
    }
}
