package com.fenbevik.sdk

import com.fenbevik.sdk.internal.interaction.StateInteractionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Coroutine to handle assistant view click (stop if playing or trigger interaction)
 */
internal class AssistantClickAction(
    private val impl: FenbevikImpl
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        if (impl.promptAnimationJob.isActive) {
            scope.launch(impl.mainDispatcher) { StopIdleAnimationOnClickAction(impl)(this) }
        }

        // A click during playback acts as pause and returns without fetching an interaction.
        if (impl.audioManager.isAudioPlaying) {
            impl.clearSpeakables()
            impl.stopFenbevikInteraction()
            scope.launch(impl.mainDispatcher) { impl.assistantStateListener?.assistantClicked() }
            impl.analytics.addAnalyticsEvent("ASSISTANT_PAUSE")
            return
        }

        val currentStateValue = FenbevikImpl.currentState
        val currentScreen = FenbevikImpl.currentScreenName
        // With no state set, no interaction is fetched; the error is logged only when a Timber
        // tree is planted.
        if (currentStateValue == null) {
            if (Timber.treeCount() > 0) {
                Timber.e("State not set for $currentScreen, please set state using `setCurrentState`")
            }
        } else {
            val request = StateInteractionRequest.Builder()
                .setState(currentStateValue)
                .build()
            impl.fetchInteraction(request)
        }
        // The listener is notified whether or not a state was set, on the UI thread as Fenbevik promises.
        scope.launch(impl.mainDispatcher) { impl.assistantStateListener?.assistantClicked() }
    }
}
