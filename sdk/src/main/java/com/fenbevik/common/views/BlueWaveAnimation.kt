/*
 * Singleton speaking animation that plays the raw resource anim_waveform_blue.
 */
package com.fenbevik.common.views

import com.fenbevik.sdk.R

object BlueWaveAnimation : AssistantSpeakAnimation(R.raw.anim_waveform_blue)
