/*
 * Runs a delayed idle cue through impl's shared audio and UI managers, with the sound always
 * requested before the finger animation is shown.
 */
package com.fenbevik.sdk

import android.net.Uri
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.commons.Constants
import com.fenbevik.common.player.AudioManager
import com.fenbevik.common.player.AudioPlayingRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits delayMillis, then plays the local sound if a path exists, then shows the finger
 * animation.
 */
private class PlayFingerAnimationCoroutine(private val delayMillis: Int, private val uri: Uri?, private val impl: FenbevikImpl) {
    suspend fun runSuspend(coroutineScope: CoroutineScope) {
        // A zero or negative delay returns at once; if the coroutine is cancelled here, neither
        // sound nor animation runs.
        delay(delayMillis.toLong())
        // A null uri, or one without a path, skips the sound but still shows the finger animation.
        val path = uri?.path
        if (path != null) {
            // Plays the local file under the idle utterance id with the English language code.
            impl.audioManager.play(AudioPlayingRequest(AudioManager.AudioType.LOCAL, path, Constants.AUDIO_UTTERENCE.IDLE_AUDIO_ID, FenbevikLanguages.ENGLISH.code, true))
        }
        impl.assistantUiManager.showFingerAnimation()
    }
}
