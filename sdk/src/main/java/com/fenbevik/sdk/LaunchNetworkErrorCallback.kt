package com.fenbevik.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A plain function callback, so non-suspending code can trigger the error display.
 */
internal class LaunchNetworkErrorCallback(private val impl: FenbevikImpl) : () -> Unit {

    private fun launchNetworkError() {
        // The screen's collection ends with the failed run, so no later progress update of it
        // hides the error again.
        impl.screenJob?.cancel()
        // The UI change is launched on the main dispatcher whatever thread invokes this, in the
        // SDK's current job, so it shows however long ago the callback was registered.
        CoroutineScope(impl.supervisorJob).launch(impl.mainDispatcher) {
            HideLoadingAndShowNetworkError(impl)()
        }
    }

    override fun invoke() {
        launchNetworkError()
    }
}
