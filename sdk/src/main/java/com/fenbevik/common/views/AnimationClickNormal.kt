/*
 * Singleton finger animation that plays the raw resource anim_finger_new.
 */
package com.fenbevik.common.views

import com.fenbevik.sdk.R

object AnimationClickNormal : AssistantFingerAnimation(R.raw.anim_finger_new)
