/*
 * Wraps a caller-supplied raw resource id as an AssistantFingerAnimation, overriding its animation
 * property.
 */
package com.fenbevik.common.views

import androidx.annotation.RawRes

data class CustomAnimation(
    @field:RawRes override val animation: Int
) : AssistantFingerAnimation(animation = animation)
