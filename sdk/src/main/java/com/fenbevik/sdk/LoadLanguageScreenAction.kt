/*
 * Handles a tap that should open the language picker. It stops the idle prompt animation and any
 * playing speech. Then, unless the deployment turns the selector off, it fetches language names
 * and entries on the calling coroutine and shows them through the UI on the main dispatcher.
 */
package com.fenbevik.sdk

import com.fenbevik.common.data.DeploymentConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads the language selection screen unless the language selector is disabled
 */
internal class LoadLanguageScreenAction(
    private val impl: FenbevikImpl,
    private val configuration: DeploymentConfiguration
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (impl.promptAnimationJob.isActive) {
            // This is launched and not awaited, so the animation stop on the main dispatcher may
            // overlap the audio stop below.
            scope.launch(impl.mainDispatcher) { StopIdleAnimationAction(impl)(this) }
        }
        if (impl.audioManager.isAudioPlaying) {
            impl.clearSpeakables()
            impl.stopFenbevikInteraction()
            impl.analytics.addAnalyticsEvent("ASSISTANT_PAUSE")
        }
        val showLanguageOptions = configuration.showLanguageSelector
        if (showLanguageOptions == false) {
            return
        }
        val (names, languages) = impl.dataManager.fetchLanguagesForLanguageScreen()

        scope.launch(impl.mainDispatcher) {
            ShowLanguageUiAction(impl, languages, names)(this)
        }
    }
}
