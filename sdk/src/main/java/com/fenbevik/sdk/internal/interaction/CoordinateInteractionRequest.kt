/*
 * Describes a request to interact at an x/y position with an index, carrying a state string and a
 * finger animation. Requests are made through the nested Builder, whose setters record values. Its
 * build method checks that state, x, y and index were all supplied, then hands the builder to the
 * constructor that copies its fields. If any of these values is missing, build throws
 * InvalidBuilder.
 */
package com.fenbevik.sdk.internal.interaction

import androidx.annotation.Keep

import com.fenbevik.common.views.AssistantFingerAnimation
import com.fenbevik.sdk.InvalidBuilder
import com.fenbevik.sdk.FenbevikImpl

@Keep
class CoordinateInteractionRequest private constructor(
    override var state: String,
    var x: Int,
    var y: Int,
    var index: Int,
    override var fingerAnimation: AssistantFingerAnimation
) : Interaction {
    /**
     * Each setter uses apply, so it returns this same Builder and calls can be chained before
     * build.
     */
    class Builder {
        lateinit var state: String
            private set
        // Integer.MIN_VALUE marks a value that has not been set yet
        var x: Int = Integer.MIN_VALUE
            private set
        var y: Int = Integer.MIN_VALUE
            private set
        var index: Int = Integer.MIN_VALUE
            private set
        /**
         * The default is read from FenbevikImpl when the Builder is created, so the SDK instance
         * must exist before any Builder is made.
         */
        var fingerAnimation: AssistantFingerAnimation = FenbevikImpl.implInstance().getDefaultFingerAnimation()
            private set

        fun setState(state: String) = apply {
            this.state = state
        }

        fun setX(x: Int) = apply {
            this.x = x
        }

        fun setY(y: Int) = apply {
            this.y = y
        }

        fun setIndex(index: Int) = apply {
            this.index = index
        }

        fun setFingerAnimation(fingerAnimation: AssistantFingerAnimation) = apply {
            this.fingerAnimation = fingerAnimation
        }

        @Throws(InvalidBuilder::class)
        fun build(): CoordinateInteractionRequest {
            // Integer.MIN_VALUE is the unset marker, so a real value equal to it is rejected too:
            // setX(Integer.MIN_VALUE) leaves x looking unset, and build throws.
            if (::state.isInitialized && x != Integer.MIN_VALUE && y != Integer.MIN_VALUE && index != Integer.MIN_VALUE) {
                return CoordinateInteractionRequest(this)
            } else {
                throw InvalidBuilder
            }
        }
    }

    /**
     * Copies the five builder fields in order; fingerAnimation is the SDK default unless
     * setFingerAnimation was called.
     */
    constructor(builder: Builder) : this(
        builder.state,
        builder.x,
        builder.y,
        builder.index,
        builder.fingerAnimation
    )
}
