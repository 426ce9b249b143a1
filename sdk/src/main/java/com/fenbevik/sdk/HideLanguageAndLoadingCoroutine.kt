/*
 * Hides the language view, then the assistant's loading view, in that order.
 */
package com.fenbevik.sdk

internal class HideLanguageAndLoadingCoroutine(private val impl: FenbevikImpl) {
    suspend operator fun invoke() {
        impl.languageUiManager.hide()
        impl.assistantUiManager.hideLoading()
    }
}
