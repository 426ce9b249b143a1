/*
 * Shows the assistant's loading indicator through the implementation's UI manager.
 */
package com.fenbevik.sdk

internal class ShowLoadingTask(private val impl: FenbevikImpl) {

    fun run() {
        impl.assistantUiManager.showLoading()
    }
}
