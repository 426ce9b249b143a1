/*
 * Wraps one interaction fetch as a suspend call to run in a coroutine.
 */
package com.fenbevik.sdk

import com.fenbevik.sdk.internal.interaction.Interaction

internal class FetchInteractionCoroutine(
    private val impl: FenbevikImpl,
    private val interaction: Interaction
) {

    suspend operator fun invoke() {
        impl.fetchInteraction(interaction)
    }
}
