/*
 * Ends speaking feedback by stopping the assistant's speak animation and then the
 * InteractionPlayer held in the ref, if any.
 */
package com.fenbevik.sdk

import com.fenbevik.sdk.internal.views.InteractionPlayer
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

private class StopSpeakAnimationCoroutine(private val impl: FenbevikImpl, private val playerRef: Ref.ObjectRef<InteractionPlayer>) {
    suspend fun runSuspend(coroutineScope: CoroutineScope) {
        impl.assistantUiManager.stopSpeakAnimation()
        // The ref keeps holding the stopped player; a null element is skipped.
        playerRef.element?.stopAnimation()
    }
}
