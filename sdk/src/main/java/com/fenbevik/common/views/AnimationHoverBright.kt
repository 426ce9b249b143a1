/*
 * Singleton finger animation that plays the raw resource anim_hover_bright.
 */
package com.fenbevik.common.views

import com.fenbevik.sdk.R

object AnimationHoverBright : AssistantFingerAnimation(R.raw.anim_hover_bright)
