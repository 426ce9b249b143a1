package com.fenbevik.sdk

import com.fenbevik.sdk.internal.views.InteractionPlayer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class AudioStopHandler(
    private val impl: FenbevikImpl,
    private val ref: Ref.ObjectRef<InteractionPlayer?>,
    private val code: String
) {
    suspend fun run(scope: CoroutineScope){
        impl.assistantUiManager.stopSpeakAnimation()
        ref.element?.stopAnimation()
        // Only code "-3" moves the language UI on; any other code just stops the animations.
        if (code == "-3") {
            impl.languageUiManager.next()
        }

    }
}
