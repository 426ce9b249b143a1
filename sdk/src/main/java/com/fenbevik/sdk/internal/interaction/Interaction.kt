/*
 * Shared contract of the request classes: a state string and finger animation.
 */
package com.fenbevik.sdk.internal.interaction

import androidx.annotation.Keep

import com.fenbevik.common.views.AssistantFingerAnimation

@Keep
interface Interaction {
    val state: String
    val fingerAnimation: AssistantFingerAnimation
}
