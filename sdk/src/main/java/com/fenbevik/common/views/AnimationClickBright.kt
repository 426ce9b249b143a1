/*
 * Singleton finger animation that plays the raw resource anim_click_bright.
 */
package com.fenbevik.common.views

import com.fenbevik.sdk.R

object AnimationClickBright : AssistantFingerAnimation(R.raw.anim_click_bright)
