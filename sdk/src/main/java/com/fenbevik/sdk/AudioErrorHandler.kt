/*
 * On an audio error, stops the assistant's speak animation and any pointer animation held by the
 * shared player reference.
 */
package com.fenbevik.sdk

import com.fenbevik.sdk.internal.views.InteractionPlayer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class AudioErrorHandler(
    private val impl: FenbevikImpl,
    private val playerRef: Ref.ObjectRef<InteractionPlayer?>
) {
    suspend fun run(scope: CoroutineScope){
        impl.assistantUiManager.stopSpeakAnimation()
        playerRef.element?.stopAnimation()
    }
}
