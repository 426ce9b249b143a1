/*
 * Bridges a Picasso image load to a suspended coroutine, resuming it with true whether the load
 * succeeds or fails. On failure it first sets the resId drawable on the manager's
 * circularImageView when that is non-null, then logs the error if a Timber tree is planted.
 */
package com.fenbevik.sdk.internal.views

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.squareup.picasso.Callback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import timber.log.Timber

internal class ImageLoadCallback(
        private val continuation: Continuation<Boolean>,
        private val manager: AssistantUiManager,
        private val view: View,
        @DrawableRes private val resId: Int
) : Callback {
    override fun onSuccess() {
        continuation.resume(true)
    }

    override fun onError(e: Exception?) {
        manager.circularImageView?.setImageDrawable(ContextCompat.getDrawable(view.context, resId))
        continuation.resume(true)
        if (Timber.treeCount() > 0) {
            Timber.e("Unable to download image ${e?.stackTrace}")
        }
    }
}
