/*
 * Replaces the loading view with the network error view, hiding loading first.
 */
package com.fenbevik.sdk

internal class HideLoadingAndShowNetworkError(private val impl: FenbevikImpl) {
    suspend operator fun invoke() {
        impl.assistantUiManager.hideLoading()
        impl.assistantUiManager.showNetworkError()
    }
}
