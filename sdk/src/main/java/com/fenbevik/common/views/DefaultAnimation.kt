/*
 * Uses the same raw resource as RedWaveAnimation, so the two play the same animation.
 */
package com.fenbevik.common.views

import com.fenbevik.sdk.R

object DefaultAnimation : AssistantSpeakAnimation(R.raw.anim_waveform_red)
