package com.fenbevik.sdk

/**
 * The language UI is hidden first, then the assistant loading indicator.
 */
internal class HideLoadingTask(private val impl: FenbevikImpl) {

    fun run() {
        // hide the language ui together with the assistant loading indicator
        impl.languageUiManager.hide()
        impl.assistantUiManager.hideLoading()
    }

}
