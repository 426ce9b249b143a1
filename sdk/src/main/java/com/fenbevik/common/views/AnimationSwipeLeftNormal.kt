/*
 * Singleton finger animation that plays the raw resource anim_swipe_left.
 */
package com.fenbevik.common.views

import com.fenbevik.sdk.R

object AnimationSwipeLeftNormal : AssistantFingerAnimation(R.raw.anim_swipe_left)
