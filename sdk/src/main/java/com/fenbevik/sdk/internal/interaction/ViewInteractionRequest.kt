/*
 * Describes a request tied to a view id and a state, optionally with a root view, plus a finger
 * animation. The Builder gathers values through chainable setters. Its build method checks the
 * required fields and passes the builder to the private constructor, which copies them into the
 * request.
 */
package com.fenbevik.sdk.internal.interaction

import android.view.View

import androidx.annotation.Keep

import com.fenbevik.common.views.AssistantFingerAnimation
import com.fenbevik.sdk.InvalidBuilder
import com.fenbevik.sdk.FenbevikImpl

@Keep
class ViewInteractionRequest private constructor(
    override var state: String,
    var viewId: String,
    var rootView: View?,
    override var fingerAnimation: AssistantFingerAnimation
) : Interaction {
    class Builder {
        lateinit var viewId: String
            private set
        lateinit var state: String
            private set
        /**
         * Stays null unless setRootView is called; the setter takes a non-null View, so it cannot
         * be reset to null.
         */
        var rootView: View? = null
            private set
        /**
         * The default is read from FenbevikImpl when the Builder is created, so the SDK instance
         * must exist before this point.
         */
        var fingerAnimation: AssistantFingerAnimation = FenbevikImpl.implInstance().getDefaultFingerAnimation()
            private set

        fun setState(state: String) = apply {
            this.state = state
        }

        fun setRootView(rootView: View) = apply {
            this.rootView = rootView
        }

        /**
         * The Int id is stored as its decimal string, so setViewId(42) gives viewId "42".
         */
        fun setViewId(viewId: Int) = apply {
            this.viewId = viewId.toString()
        }

        fun setFingerAnimation(fingerAnimation: AssistantFingerAnimation) = apply {
            this.fingerAnimation = fingerAnimation
        }

        @Throws(InvalidBuilder::class)
        fun build(): ViewInteractionRequest {
            // Both state and viewId must be set.
            if (::state.isInitialized && ::viewId.isInitialized) {
                // rootView may still be null here, and fingerAnimation holds the default read when
                // the Builder was created unless it was replaced.
                return ViewInteractionRequest(this)
            } else {
                throw InvalidBuilder
            }
        }
    }

    private constructor(builder: Builder) : this(
        builder.state,
        builder.viewId,
        builder.rootView,
        builder.fingerAnimation
    )
}
