/*
 * Singleton speaking animation that plays the raw resource anim_waveform_dark_blue.
 */
package com.fenbevik.common.views

import com.fenbevik.sdk.R

object DarkBlueWaveAnimation : AssistantSpeakAnimation(R.raw.anim_waveform_dark_blue)
