/*
 * Ends a loading phase as one suspend call: the progress bar is pushed to 99 only if it has
 * already moved, the loading view is hidden, and with autoplay on an interaction is fetched.
 */
package com.fenbevik.sdk

import com.fenbevik.sdk.internal.interaction.StateInteractionRequest
import timber.log.Timber

internal class AutoplayCompletionCoroutine(private val impl: FenbevikImpl,
                                           private val autoplay: Boolean,
                                           private val screenName: String) {
    suspend operator fun invoke() {
        // A bar still at 0 is left at 0 rather than jumping to 99.
        if (impl.assistantUiManager.getProgressValue() > 0) {
            impl.smoothProgressBarUpdater(99)
        }
        impl.assistantUiManager.hideLoading()
        if (autoplay) {
            // The message is only built when a tree is planted.
            if (Timber.treeCount() > 0) Timber.e("autoplay $screenName, ${impl.clientFenbevikLanguage}, ${FenbevikImpl.currentState}")
            // Fetches for the shared current state, not the passed screen name; nothing happens when it
            // is null.
            FenbevikImpl.currentState?.let {
                val stateInteractionRequest = StateInteractionRequest.Builder().setState(it).build()
                impl.fetchInteraction(stateInteractionRequest)
            }
        }
    }
}
