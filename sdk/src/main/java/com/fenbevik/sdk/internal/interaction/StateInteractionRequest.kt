/*
 * Describes a request built around a state string, optionally naming a view id, with a finger
 * animation. The nested Builder gathers values through chainable apply setters. Its build method
 * turns them into a request through the private builder constructor, which copies each field.
 */
package com.fenbevik.sdk.internal.interaction

import androidx.annotation.Keep

import com.fenbevik.common.views.AssistantFingerAnimation
import com.fenbevik.sdk.InvalidBuilder
import com.fenbevik.sdk.FenbevikImpl

@Keep
class StateInteractionRequest private constructor(
    override var state: String = "",
    var viewId: String,
    override var fingerAnimation: AssistantFingerAnimation
) : Interaction {
    class Builder {
        lateinit var state: String
            private set
        /**
         * An empty string stands for no view id; build does not require one, so a request may
         * carry an empty viewId.
         */
        var viewId: String = ""
            private set
        /**
         * The default is taken from FenbevikImpl when the Builder is constructed, so the SDK
         * instance must already be available.
         */
        var fingerAnimation: AssistantFingerAnimation = FenbevikImpl.implInstance().getDefaultFingerAnimation()
            private set

        fun setState(state: String) = apply {
            this.state = state
        }

        fun setViewId(viewId: String) = apply {
            this.viewId = viewId
        }

        fun setFingerAnimation(fingerAnimation: AssistantFingerAnimation) = apply {
            this.fingerAnimation = fingerAnimation
        }

        fun build(): StateInteractionRequest {
            // Only state is required; without setState, build throws InvalidBuilder rather than
            // reading an uninitialized lateinit.
            if (::state.isInitialized) {
                return StateInteractionRequest(this)
            } else {
                throw InvalidBuilder
            }
        }
    }

    private constructor(builder: Builder) : this(
        builder.state,
        builder.viewId,
        builder.fingerAnimation
    )
}
