/*
 * Waits, then plays the URI's path as remote full-path audio with the idle utterance ID and the
 * English code, then shows the finger animation.
 */
package com.fenbevik.sdk

import android.net.Uri
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.commons.Constants
import com.fenbevik.common.player.AudioManager
import com.fenbevik.common.player.AudioPlayingRequest
import kotlinx.coroutines.delay

internal class PlayAudioAndShowFinger(private val delayMillis: Int, private val uri: Uri?, private val impl: FenbevikImpl) {

    suspend operator fun invoke() {
        // A zero or negative delay returns at once.
        delay(delayMillis.toLong())
        // With a null URI or path no audio plays, but the finger animation still shows.
        uri?.path?.let {
            impl.audioManager.play(
                AudioPlayingRequest(
                    audioType = AudioManager.AudioType.REMOTE,
                    audioValue = it,
                    utteranceID = Constants.AUDIO_UTTERENCE.IDLE_AUDIO_ID,
                    languageCode = FenbevikLanguages.ENGLISH.code,
                    isFullPath = true
                )
            )
        }
        impl.assistantUiManager.showFingerAnimation()
    }
}
