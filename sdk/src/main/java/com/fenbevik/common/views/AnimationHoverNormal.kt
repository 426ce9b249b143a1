/*
 * Singleton finger animation that plays the raw resource anim_handgestureanimation.
 */
package com.fenbevik.common.views

import com.fenbevik.sdk.R

object AnimationHoverNormal : AssistantFingerAnimation(R.raw.anim_handgestureanimation)
