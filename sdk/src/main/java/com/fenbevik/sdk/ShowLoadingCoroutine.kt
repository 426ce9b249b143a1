/*
 * Shows the assistant's loading view as one suspend call.
 */
package com.fenbevik.sdk

internal class ShowLoadingCoroutine(private val impl: FenbevikImpl) {
    suspend operator fun invoke() {
        impl.assistantUiManager.showLoading()
    }
}
