/*
 * Reacts to each emitted list of a screen's audio translations. While any item is not downloaded,
 * it shows either a network error or download progress on the main dispatcher. Once all items are
 * downloaded and a language is selected, it notifies the listener, starts autoplay handling in a
 * separate supervisor scope and cancels the collecting scope.
 */
package com.fenbevik.sdk

import com.fenbevik.common.data.db.entities.AudioTranslation
import com.fenbevik.sdk.internal.ConnectivityReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Collector for the audio translations flow
 */
internal class ScreenFlowCollector(
    private val impl: FenbevikImpl,
    private val scope: CoroutineScope,
    private val autoplay: Boolean,
    private val screenName: String
) : FlowCollector<List<AudioTranslation>?> {

    override suspend fun emit(value: List<AudioTranslation>?) {
        // A null emission becomes an empty list, which counts as fully downloaded because all() is
        // true for no items.
        return onAudioTranslations(value.orEmpty())
    }

    suspend fun onAudioTranslations(translations: List<AudioTranslation>) {
        val allDownloaded = translations.all { it.downloadStatus }
        if (!allDownloaded) {
            val totalSpeakables = translations.size
            val downloadedSpeakables = translations.count { it.downloadStatus }

            // With no context available, an incomplete emission shows nothing.
            val context = FenbevikImpl.context.get()
            if (context != null) {
                if (!ConnectivityReceiver.isConnected(context)) {
                    scope.launch(impl.mainDispatcher) { ShowNetworkErrorCoroutine(impl)() }
                } else {
                    scope.launch(impl.mainDispatcher) {
                        ProgressUpdateCoroutine(impl, downloadedSpeakables, totalSpeakables)()
                    }
                }
            }
        } else {
            if (impl.getSelectedLanguage() != null) {
                withContext(impl.mainDispatcher) {
                    impl.assistantInteractionListener?.assistantSpeechDataDownloaded(
                        impl.clientFenbevikLanguage
                    )
                }
                // This is launched outside the collecting scope so that the cancel on the next
                // line does not stop it.
                CoroutineScope(impl.supervisorJob).launch(impl.mainDispatcher) {
                    AutoplayCompletionCoroutine(impl, autoplay, screenName)()
                }
                scope.cancel()
            } else {
                scope.launch(impl.mainDispatcher) { HideLoadingCoroutine(impl)() }
            }
        }
    }
}
