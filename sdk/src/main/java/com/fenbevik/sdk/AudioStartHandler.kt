/*
 * When an utterance's audio starts, this shows the assistant's speak animation and stops the
 * finger animation. If the first speakable targets a view id or x/y coordinates, the player in the
 * Ref.ObjectRef is replaced with a new InteractionPlayer animating over the root view. Because the
 * player is held in a Ref, any other holder of that reference sees the replacement.
 */
package com.fenbevik.sdk

import android.view.View
import com.fenbevik.common.FenbevikSpeakable
import com.fenbevik.common.commons.Constants
import com.fenbevik.sdk.internal.views.InteractionPlayer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class AudioStartHandler(
    private val utteranceId: String,
    private val impl: FenbevikImpl,
    private val playerRef: Ref.ObjectRef<InteractionPlayer?>
) {
    suspend fun run(scope: CoroutineScope){
        // The language and idle audio ids skip all start handling; no speak animation, log line or pointer
        // animation runs for them.
        if (utteranceId != Constants.AUDIO_UTTERENCE.LANGUAGE_ID && utteranceId != Constants.AUDIO_UTTERENCE.IDLE_AUDIO_ID) {
            if (Timber.treeCount() > 0) Timber.i("Fenbevik interaction audio played")
            impl.assistantUiManager.showSpeakAnimation()
            impl.assistantUiManager.stopFingerAnimation()
            val mainView: View? = impl.rootView
            if (mainView != null) {
                try {
                    // Only the first speakable is checked. An empty list or any other view type
                    // skips the pointer animation.
                    if (impl.fenbevikSpeakables.isNotEmpty()
                        && (impl.fenbevikSpeakables[0].viewType == FenbevikSpeakable.VIEW_TYPE.VIEW_ANDROID_ID
                                || impl.fenbevikSpeakables[0].viewType == FenbevikSpeakable.VIEW_TYPE.VIEW_XY_COORDINATES)
                    ) {
                        // The previous player is stopped first, so its animation does not keep
                        // running once the reference points to the new one.
                        playerRef.element?.stopAnimation()
                        playerRef.element = InteractionPlayer()
                        playerRef.element?.playAnimation(
                            mainView,
                            impl.fenbevikSpeakables[0]
                        )
                    }
                } catch (e: Exception) {
                    // A failure here is printed and swallowed, and the speak animation already
                    // shown stays on.
                    e.printStackTrace()
                }
            }
        }
    }
}
