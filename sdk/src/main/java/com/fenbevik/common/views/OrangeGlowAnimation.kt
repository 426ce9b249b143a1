/*
 * Singleton speaking animation that plays the raw resource anim_glow_orange.
 */
package com.fenbevik.common.views

import com.fenbevik.sdk.R

object OrangeGlowAnimation : AssistantSpeakAnimation(R.raw.anim_glow_orange)
