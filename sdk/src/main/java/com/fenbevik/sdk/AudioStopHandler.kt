package com.fenbevik.sdk

import com.fenbevik.common.commons.Constants
import com.fenbevik.sdk.internal.views.InteractionPlayer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class AudioStopHandler(
    private val impl: FenbevikImpl,
    private val playerRef: Ref.ObjectRef<InteractionPlayer?>,
    private val utteranceId: String
) {
    suspend fun run(scope: CoroutineScope){
        impl.assistantUiManager.stopSpeakAnimation()
        playerRef.element?.stopAnimation()
        // Only the language audio id moves the language UI on; any other id just stops the animations.
        if (utteranceId == Constants.AUDIO_UTTERENCE.LANGUAGE_ID) {
            impl.languageUiManager.next()
        }

    }
}
