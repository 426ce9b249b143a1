/*
 * Callbacks for message audio start, stop with an interruption flag, and error, keyed by
 * utterance.
 */
package com.fenbevik.sdk.internal.player

internal interface PlayerListener {
  fun onMessageAudioStart(utterance: String)

  fun onMessageAudioStop(utterance: String, isAudioInterrupted: Boolean)

  fun onMessageAudioError(utterance: String, e: Exception)
}
