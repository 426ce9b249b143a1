/*
 * Routes each play request to either the text-to-speech engine or the audio file player, chosen by
 * its AudioType, and funnels both sources' start, stop and error callbacks into one optional
 * PlayerListener. The init block registers this object as the listener on both collaborators, so
 * their progress reaches the same callback path. isAudioPlaying is shared state that play sets and
 * that every stop, done or error callback clears, whichever source reports it. Callbacks that
 * arrive before setPlayerListener is called still update the flag but reach no listener.
 */
package com.fenbevik.common.player

import java.util.Locale

import javax.inject.Inject

class AudioManager @Inject constructor(
    private val audioFilePlayer: AudioFilePlayer,
    private val internalTTS: InternalTTS
) : AudioFilePlayerListener, InternalTTS.UtteranceListener {

    /**
     * Set to true by play before the engine reports a start, so it reads true even while playback
     * is still being prepared.
     */
    var isAudioPlaying: Boolean = false
        private set
    private var playerListener: PlayerListener? = null
    /**
     * Empty until the first play call; stop reports this id, so it names the most recent request
     * rather than what is actually sounding.
     */
    private var lastUtteranceId: String = ""

    enum class AudioType{
        TTS, REMOTE, LOCAL
    }

    fun isTTSAvailableForLocale(locale: Locale): Boolean{
        return internalTTS.isLanguageAvailable(locale)
    }

    fun setLocale(languageCode: String, countryCode: String, assistantVoice: String){
        internalTTS.setLocale(languageCode, countryCode, assistantVoice)
    }

    fun setLocale(languageCode: String){
        internalTTS.setLocale(languageCode)
    }

    val currentLocale: Locale get() = internalTTS.getCurrentLocale()

    init {
        internalTTS.setOnUtteranceListener(this)
        audioFilePlayer.setAudioPlayerListener(this)
    }

    fun setPlayerListener(playerListener: PlayerListener){
        this.playerListener = playerListener
    }

    override fun onAudioStart(utterance: String) {
        playerListener?.onMessageAudioStart(utterance)
        isAudioPlaying = true
    }

    override fun onAudioStop(utterance: String) {
        playerListener?.onMessageAudioStop(utterance, false)
        isAudioPlaying = false
    }

    override fun onAudioError(utterance: String, e: Exception) {
        playerListener?.onMessageAudioError(utterance, e)
        isAudioPlaying = false
    }

    override fun onSpeechStart(utterance: String) {
        playerListener?.onMessageAudioStart(utterance)
        isAudioPlaying = true
    }

    override fun onSpeechDone(utterance: String) {
        playerListener?.onMessageAudioStop(utterance, false)
        isAudioPlaying = false
    }

    override fun onSpeechError(utterance: String) {
        playerListener?.onMessageAudioError(utterance, Exception("Error while synthesizing speech message."))
        isAudioPlaying = false
    }

    /**
     * TTS speaks audioValue as text; REMOTE and LOCAL pass audioValue plus languageCode and
     * isFullPath to the file player, which resolves the source.
     */
    fun play(audioRequest: AudioPlayingRequest){
        isAudioPlaying = true
        lastUtteranceId = audioRequest.utteranceID

        when(audioRequest.audioType){
            AudioType.TTS -> {
                internalTTS.speak(audioRequest.audioValue, audioRequest.utteranceID)
            }
            AudioType.REMOTE, AudioType.LOCAL -> {
                audioFilePlayer.play(audioRequest.audioType, audioRequest.languageCode, audioRequest.utteranceID, audioRequest.audioValue, audioRequest.isFullPath)
            }
        }
    }

    /**
     * Always notifies the listener with isAudioInterrupted true, even when nothing is playing; the
     * TTS engine is stopped only if it reports speaking.
     */
    fun stop(){
        isAudioPlaying = false
        audioFilePlayer.stop()
        playerListener?.onMessageAudioStop(lastUtteranceId, true)
        if(internalTTS.isSpeaking()){
            internalTTS.stop()
        }
    }
}
