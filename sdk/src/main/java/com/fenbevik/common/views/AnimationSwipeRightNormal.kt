/*
 * Singleton finger animation that plays the raw resource anim_swipe_right.
 */
package com.fenbevik.common.views

import com.fenbevik.sdk.R

object AnimationSwipeRightNormal : AssistantFingerAnimation(R.raw.anim_swipe_right)
