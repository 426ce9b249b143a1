/*
 * Shows the network error view without hiding the loading view.
 */
package com.fenbevik.sdk

internal class ShowNetworkErrorCoroutine(private val impl: FenbevikImpl) {
    suspend operator fun invoke() {
        impl.assistantUiManager.showNetworkError()
    }
}
