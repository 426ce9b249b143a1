/*
 * Stops the idle prompt animation; the language-screen path launches it on the main dispatcher.
 */
package com.fenbevik.sdk

import kotlinx.coroutines.CoroutineScope

internal class StopIdleAnimationAction(
    private val impl: FenbevikImpl
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        impl.stopIdleAnimation()
    }
}
