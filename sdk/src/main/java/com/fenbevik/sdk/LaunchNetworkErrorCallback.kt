package com.fenbevik.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A plain function callback, so non-suspending code can trigger the error display.
 */
internal class LaunchNetworkErrorCallback(private val scope: CoroutineScope, private val impl: FenbevikImpl) : () -> Unit {

    private fun launchNetworkError() {
        // The UI change is launched on the main dispatcher whatever thread invokes this.
        scope.launch(impl.mainDispatcher) {
            HideLoadingAndShowNetworkError(impl)()
        }
    }

    override fun invoke() {
        launchNetworkError()
    }
}
