/*
 * Wraps a caller-supplied raw resource id as an AssistantSpeakAnimation, overriding its animation
 * property.
 */
package com.fenbevik.common.views

import androidx.annotation.RawRes

data class CustomSpeakAnimation(
    @field:RawRes override val animation: Int
) : AssistantSpeakAnimation(animation = animation)
