/*
 * One play request: source type, text or file value, utterance id, language.
 */
package com.fenbevik.common.player

data class AudioPlayingRequest(
    var audioType: AudioManager.AudioType,
    var audioValue: String,
    var utteranceID: String,
    var languageCode: String,
    var isFullPath: Boolean
)
