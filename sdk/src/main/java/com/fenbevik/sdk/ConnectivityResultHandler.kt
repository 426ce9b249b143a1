/*
 * Handles a press on the assistant by launching work on the IO dispatcher under the SDK's
 * supervisor job. Before anything else, both paths stop a still-active idle prompt animation on
 * the main dispatcher. If audio is playing, the press acts as a pause: queued speakables are
 * cleared before the interaction is stopped, and an ASSISTANT_PAUSE event is recorded. Otherwise,
 * the first branch fetches a state interaction. The second branch loads language data and opens
 * the language screen.
 */
package com.fenbevik.sdk

import com.fenbevik.common.data.DeploymentConfiguration
import com.fenbevik.sdk.internal.interaction.StateInteractionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements Function1 so it can be passed directly as the assistant's (Boolean) -> Unit click
 * callback.
 */
internal class ConnectivityResultHandler(
    private val impl: FenbevikImpl,
    private val configuration: DeploymentConfiguration
) : Function1<Boolean, Unit> {

    override fun invoke(selectorActive: Boolean) = handleClick(selectorActive)

    /** A false flag with a client language: run the assistant interaction; otherwise open the language screen. */
    fun handleClick(selectorActive: Boolean) {
        if (!selectorActive && impl.clientFenbevikLanguage != null) {
            // The scope is built on impl.supervisorJob, so a failure inside this launch does not
            // cancel sibling children of that job.
            CoroutineScope(impl.supervisorJob).launch(impl.ioDispatcher) {
                if (impl.promptAnimationJob.isActive) {
                    launch(impl.mainDispatcher) {
                        impl.stopIdleAnimation()
                    }
                }
                // While audio is playing, the press only pauses playback and no interaction is
                // fetched.
                if (impl.audioManager.isAudioPlaying) {
                    impl.clearSpeakables()
                    impl.stopFenbevikInteraction()
                    impl.assistantStateListener?.assistantClicked()
                    impl.analytics.addAnalyticsEvent("ASSISTANT_PAUSE")
                } else {
                    val state = FenbevikImpl.currentState
                    // A null state means setCurrentState was never called, so only an error is
                    // logged before the listener is notified.
                    if (state != null) {
                        impl.fetchInteraction(
                                StateInteractionRequest
                                    .Builder()
                                    .setState(state)
                                    .build()
                            )
                    } else {
                        Timber.e("State not set for ${FenbevikImpl.currentScreenName}, please set state using `setCurrentState`")
                    }
                    impl.assistantStateListener?.assistantClicked()
                }
            }
        } else {
            CoroutineScope(impl.supervisorJob).launch(impl.ioDispatcher) {
                if (impl.promptAnimationJob.isActive) {
                    launch(impl.mainDispatcher) {
                        impl.stopIdleAnimation()
                    }
                }

                // Unlike the first branch, a pause here does not call assistantClicked on the
                // listener.
                if (impl.audioManager.isAudioPlaying) {
                    impl.clearSpeakables()
                    impl.stopFenbevikInteraction()
                    impl.analytics.addAnalyticsEvent("ASSISTANT_PAUSE")
                }

                // only an explicit false hides the language screen
                if (configuration.showLanguageSelector == false) return@launch

                // The data is loaded on the IO dispatcher, then handed to the main dispatcher,
                // where dataForLanguage runs before show.
                val (languageFonts, languages) = impl.dataManager.fetchLanguagesForLanguageScreen()
                launch(impl.mainDispatcher) {
                    impl.languageUiManager.dataForLanguage(
                        languages,
                        languageFonts
                    )
                    impl.languageUiManager.show()
                }
            }
        }
    }
}
