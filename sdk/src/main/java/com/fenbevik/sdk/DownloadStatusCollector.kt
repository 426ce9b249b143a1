/*
 * Turns each emitted list of audio translations into UI and SDK actions through the impl object.
 * While any item is not downloaded, it shows either a network error or a progress percentage. Once
 * all items are present and a client language is set, it notifies the listener, ends loading,
 * optionally autoplays the current state and cancels the given scope. Otherwise it only hides
 * loading.
 */
package com.fenbevik.sdk

import com.fenbevik.common.data.db.entities.AudioTranslation
import com.fenbevik.sdk.internal.ConnectivityReceiver
import com.fenbevik.sdk.internal.interaction.StateInteractionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class DownloadStatusCollector(
    private val impl: FenbevikImpl,
    private val scope: CoroutineScope,
    private val autoplay: Boolean,
    private val source: String
) : FlowCollector<List<AudioTranslation>> {

    override suspend fun emit(value: List<AudioTranslation>) {
        handleDownloadStatus(value)
    }

    // The client language is a lateinit property; reading it before assignment throws
    private fun isClientLanguageSet(): Boolean = try {
        impl.clientFenbevikLanguage
        true
    } catch (e: UninitializedPropertyAccessException) {
        false
    }

    private suspend fun handleDownloadStatus(list: List<AudioTranslation>) {
        val downloadStatusList = list.map { it.downloadStatus }

        when {
            // If any file is not downloaded
            false in downloadStatusList -> {
                val total = list.size
                val downloaded = list.count { it.downloadStatus }
                // Integer percentage rounded down: for example, 3 of 4 downloaded gives 300 / 4 =
                // 75. Total is never zero here, because an empty list contains no false.
                val percent = (downloaded * 100) / total
                // Without a live context the connectivity check cannot run, so this emission is
                // skipped.
                val context = FenbevikImpl.context.get() ?: return
                if (!ConnectivityReceiver.isConnected(context)) {
                    scope.launch(impl.mainDispatcher) {
                        impl.assistantUiManager.showNetworkError()
                    }
                } else {
                    scope.launch(impl.mainDispatcher) {
                        impl.audioDownloadManager.callback {
                            launch(impl.mainDispatcher) {
                                impl.assistantUiManager.hideLoading()
                                impl.assistantUiManager.showNetworkError()
                            }
                        }
                        impl.smoothProgressBarUpdater(percent)
                    }
                }
            }

            // All speech data is downloaded and a client language is already set
            isClientLanguageSet() -> {
                impl.assistantInteractionListener?.assistantSpeechDataDownloaded(impl.clientFenbevikLanguage)
                // Runs on the supervisor job rather than on scope, so the cancel below does not
                // stop hiding the loading or the autoplay request.
                CoroutineScope(impl.supervisorJob).launch(impl.mainDispatcher) {
                    if (impl.assistantUiManager.getProgressValue() > 0) impl.smoothProgressBarUpdater(99)
                    impl.assistantUiManager.hideLoading()
                    if (autoplay) {
                        Timber.e("autoplay $source, ${impl.clientFenbevikLanguage}, ${FenbevikImpl.currentState}")
                        // With no current state there is nothing to request, so autoplay is
                        // skipped.
                        val state = FenbevikImpl.currentState ?: return@launch
                        val request = StateInteractionRequest.Builder().setState(state).build()
                        impl.fetchInteraction(request)
                    }
                }
                scope.cancel()
            }

            else -> scope.launch(impl.mainDispatcher) {
                impl.assistantUiManager.hideLoading()
            }
        }
    }
}
