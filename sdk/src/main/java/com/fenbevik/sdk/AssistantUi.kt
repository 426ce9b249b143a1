package com.fenbevik.sdk

import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import com.fenbevik.common.views.AssistantFingerAnimation
import com.fenbevik.common.views.AssistantSpeakAnimation
import com.fenbevik.common.views.BlueWaveAnimation
import com.fenbevik.sdk.internal.views.AssistantMargin

/**
 * Modifiable Assistant's view params
 */
@Keep
class AssistantUi private constructor() {

    /**
     * Gets the margin of assistant from edges of screen/container
     */
    var assistantMargin: AssistantMargin = AssistantMargin()
        /**
         * Setters are private, so values only come from Builder.build after construction.
         */
        private set

    /**
     * Gets the position of assistant on screen
     */
    var assistantPosition: AssistantPosition = CUSTOM_POSITION(Gravity.TOP)
        /**
         * Defaults to a CUSTOM_POSITION wrapping Gravity.TOP, which is not equal to the TOP object
         * in a type check.
         */
        private set

    /**
     * Gets the elevation of assistant displayed on the screen
     */
    var assistantElevation: Float = 0f
        /**
         * Builder only accepts 0 to 8 for this, so values outside that range never appear here.
         */
        private set

    /**
     * Gets the border appearance around assistant's container
     */
    var border: Pair<String, Float>? = null
        /**
         * Null means no border is drawn; the pair is a color string and a width.
         */
        private set

    /**
     * Gets the animation plays when assistant speaks.
     */
    var speakAnimation: AssistantSpeakAnimation = BlueWaveAnimation
        private set

    /**
     * Gets the image of the assistant set on screen
     */
    var assistantImage: Int = R.drawable.img_asst_new
        /**
         * A drawable resource id; assistantImageUrl is kept separately and may also be set.
         */
        private set

    /**
     * Gets the animation for the finger that guides user for active element on screen
     */
    var assistantFingerAnimation: AssistantFingerAnimation = FenbevikImpl.implInstance()
        .getDefaultFingerAnimation()
        /**
         * Asks FenbevikImpl when each AssistantUi is created, so that instance must exist before any
         * AssistantUi or Builder is made.
         */
        private set

    /**
     * Gets the assistant view params, height and width
     */
    var assistantSize: Pair<Int, Int>? = null
        /**
         * Pair order is height first, then width; null keeps the view's default size.
         */
        private set

    /**
     * Gets the assistants image url
     */
    var assistantImageUrl: String? = null
        private set

    /**
     * Builder to build assistant view with modified params
     */
    class Builder {

        /**
         * Builder defaults mirror the AssistantUi defaults, so unset fields keep the same values.
         */
        private var margin: AssistantMargin = AssistantMargin()

        private var position: AssistantPosition = CUSTOM_POSITION(Gravity.TOP)

        private var elevation: Float = 0f

        private var assistantBorder: Pair<String, Float>? = null

        private var animation: AssistantSpeakAnimation = BlueWaveAnimation

        private var assistantImageId = R.drawable.img_asst_new

        /**
         * Also read from FenbevikImpl when the Builder is created, not in build, so the SDK must be
         * set up first.
         */
        private var assistantFinger: AssistantFingerAnimation = FenbevikImpl.implInstance()
            .getDefaultFingerAnimation()

        private var size: Pair<Int, Int>? = null

        private var imageUrl: String? = null

        /**
         * Sets the assistant's margin from edges of the screen/container
         * @param margin New margin of assistant from edges of screen
         */
        fun setAssistantMargin(margin: AssistantMargin): Builder {
            this.margin = margin
            return this
        }

        /**
         * Set the position of assistant on screen
         * @param assistantPosition New position of assistant on screen
         */
        fun setAssistantPosition(assistantPosition: AssistantPosition): Builder {
            this.position = assistantPosition
            return this
        }

        /**
         * Sets the elevation of assistant view on screen
         * @param elevation New elevation of assistant on screen
         * default is 0f on elevation. Minimum value is 0f and maximum is 8f
         */
        fun setAssistantElevation(elevation: Float): Builder {
            // Bounds are inclusive: 0 and 8 pass, while -0.1 or 8.1 throw UnacceptableValue and
            // keep the previous elevation.
            if (elevation < 0 || elevation > 8)
                throw UnacceptableValue
            this.elevation = elevation
            return this
        }

        /**
         * Sets the border around assistant's view
         * @param assistantBorder Border color and width
         */
        fun setAssistantBorder(assistantBorder: Pair<String, Float>): Builder {
            this.assistantBorder = assistantBorder
            return this
        }

        /**
         * Sets the animation of assistant
         * @param assistantSpeakAnimation Animation view container
         */
        fun setSpeakAnimation(assistantSpeakAnimation: AssistantSpeakAnimation): Builder {
            this.animation = assistantSpeakAnimation
            return this
        }

        /**
         * Sets the assistant image
         * @param imageId Drawable image to set for assistant
         */
        fun setAssistantImage(@DrawableRes imageId: Int): Builder {
            this.assistantImageId = imageId
            return this
        }

        /**
         * Sets the size height and width the assistant view takes on screen
         * @param height New height of assistant
         * @param width New width of assistant
         */
        fun setAssistantSize(height: Int, width: Int): Builder {
            // Stored as (height, width), the reverse of the usual width-by-height order.
            this.size = Pair(height, width)
            return this
        }

        /**
         * Sets the animation for finger that guides user to active element on screen
         * @param assistantFingerAnimation Animation view container
         */
        fun setAssistantFingerAnimation(assistantFingerAnimation: AssistantFingerAnimation): Builder {
            this.assistantFinger = assistantFingerAnimation
            return this
        }

        /**
         * Sets the assistant image url
         * @param assistantImageUrl Url to fetch assistant image from
         */
        fun setAssistantImageUrl(assistantImageUrl: String?): Builder {

            // Accepts null, which clears any URL set earlier on this Builder.
            this.imageUrl = assistantImageUrl
            return this
        }

        /**
         * Each call returns a new AssistantUi, so one Builder can be reused to make several
         * configs.
         */
        fun build() = AssistantUi().apply {
            this.assistantElevation = elevation
            this.assistantMargin = margin
            this.assistantPosition = position
            this.border = assistantBorder
            this.speakAnimation = animation
            this.assistantImage = assistantImageId
            this.assistantFingerAnimation = assistantFinger
            this.assistantSize = size
            this.assistantImageUrl = imageUrl
        }
    }
}
