/*
 * Starts visual feedback when interaction audio begins. For any audio id other than the two
 * internal ones, it logs, swaps the finger animation for the speak animation, and replaces the
 * InteractionPlayer held in playerRef with a fresh one that animates the first speakable over
 * impl's root view. The ref lets the new player be reached later, as StopSpeakAnimationCoroutine
 * stops whatever player its ref holds.
 */
package com.fenbevik.sdk

import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.common.utils.CommonExtensions
import com.fenbevik.sdk.internal.commons.Constants
import com.fenbevik.sdk.internal.views.InteractionPlayer
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

private class PlayInteractionAnimationCoroutine(
    private val audioId: String,
    private val impl: FenbevikImpl,
    private val playerRef: Ref.ObjectRef<InteractionPlayer>
) {
    suspend fun runSuspend(coroutineScope: CoroutineScope) {
        // the language and idle audio ids are internal sounds, not interaction audio
        if (audioId != Constants.AUDIO_UTTERENCE.LANGUAGE_ID && audioId != Constants.AUDIO_UTTERENCE.IDLE_AUDIO_ID) {
            CommonExtensions.i { InteractionAudioPlayedLogMessage() }
            impl.assistantUiManager.showSpeakAnimation()
            impl.assistantUiManager.stopFingerAnimation()
            // With no root view, the speak animation has already started but nothing is drawn on
            // screen.
            val mainView = impl.rootView
            if (mainView != null) {
                try {
                    // Only the first speakable is animated, and only when it is placed by Android
                    // view id or by x/y coordinates; other view types leave any previous player
                    // untouched.
                    if (impl.fenbevikSpeakables.isNotEmpty() && (impl.fenbevikSpeakables[0].viewType == FenbevikSpeakable.VIEW_TYPE.VIEW_ANDROID_ID || impl.fenbevikSpeakables[0].viewType == FenbevikSpeakable.VIEW_TYPE.VIEW_XY_COORDINATES)) {
                        // The old player is stopped before being replaced so two animations do not
                        // run at once.
                        playerRef.element?.stopAnimation()
                        playerRef.element = InteractionPlayer()
                        playerRef.element?.playAnimation(mainView, impl.fenbevikSpeakables[0])
                    }
                } catch (e: Exception) {
                    // Any failure while building or playing the animation is printed and
                    // swallowed, so the coroutine completes normally.
                    e.printStackTrace()
                }
            }
        }
    }
}
