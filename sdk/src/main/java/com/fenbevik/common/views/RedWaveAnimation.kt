/*
 * Singleton speaking animation that plays the raw resource anim_waveform_red.
 */
package com.fenbevik.common.views

import com.fenbevik.sdk.R

object RedWaveAnimation : AssistantSpeakAnimation(R.raw.anim_waveform_red)
