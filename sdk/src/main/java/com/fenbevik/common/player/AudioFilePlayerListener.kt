/*
 * Callbacks from AudioFilePlayer, each given the utterance id passed to play.
 */
package com.fenbevik.common.player

interface AudioFilePlayerListener {
    fun onAudioStart(utterance: String)
    fun onAudioStop(utterance: String)
    fun onAudioError(utterance: String, e: Exception)
}
