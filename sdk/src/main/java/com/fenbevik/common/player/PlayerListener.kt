/*
 * Callbacks for an utterance's audio start, stop (flagged if interrupted) and error.
 */
package com.fenbevik.common.player

interface PlayerListener {
    fun onMessageAudioStart(utterance: String)
    fun onMessageAudioStop(utterance: String, isAudioInterrupted: Boolean)
    fun onMessageAudioError(utterance: String, e: Exception)
}
