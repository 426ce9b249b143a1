/*
 * Wraps one interaction fetch as a suspendable step; runSuspend ignores its scope and simply
 * awaits impl.fetchInteraction.
 */
package com.fenbevik.sdk

import com.fenbevik.sdk.internal.interaction.Interaction
import kotlinx.coroutines.CoroutineScope

private class FetchInteractionCoroutine(private val impl: FenbevikImpl, private val interaction: Interaction) {
    suspend fun runSuspend(coroutineScope: CoroutineScope) {
        impl.fetchInteraction(interaction)
    }
}
