/*
 * Wraps an Android TextToSpeech engine, creating it at construction with the named engine package
 * when that package is installed and with the default engine otherwise. It exposes locale and
 * voice selection, queued speaking, a speaking check and stop, and relays engine progress
 * callbacks to an UtteranceListener. Only callbacks that carry a non-null utterance id are
 * forwarded, so text queued through speak(text) without an id produces no listener calls.
 * Exceptions from engine calls in stop, speak and listener registration are caught and printed
 * rather than thrown to callers.
 */
package com.fenbevik.common.player

import android.content.Context
import android.content.pm.PackageManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice

import java.util.Locale

import javax.inject.Inject

import timber.log.Timber

class InternalTTS @Inject constructor(context: Context) {
    companion object{
        private const val GOOGLE_TTS_PACKAGE = "com.google.android.tts"

        /**
         * getPackageInfo throws NameNotFoundException when the package is not installed, which is
         * mapped to false.
         */
        private fun isTtsAvailable(pm: PackageManager): Boolean {
            return try {
                pm.getPackageInfo(GOOGLE_TTS_PACKAGE, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    /**
     * Only logs the init status; each Timber call is guarded by treeCount so nothing is logged
     * when no tree is planted.
     */
    private val ttsInitListener: TextToSpeech.OnInitListener = TextToSpeech.OnInitListener { status ->
        when(status){
            TextToSpeech.SUCCESS ->{
                if (Timber.treeCount() > 0) {
                    Timber.i( "TextToSpeech engine successfully started" )
                }
            }
            TextToSpeech.ERROR ->{
                if (Timber.treeCount() > 0) {
                    Timber.e("Error while initializing TextToSpeech engine!")
                }
            }
            else ->{
                if (Timber.treeCount() > 0) {
                    Timber.e("Unknown TextToSpeech status: $status")
                }
            }

        }
    }

    private val tts: TextToSpeech = if (isTtsAvailable(context.packageManager)) {
        TextToSpeech(context, ttsInitListener, GOOGLE_TTS_PACKAGE)
    }else{
        TextToSpeech(context, ttsInitListener)
    }

    private val availableLanguages: Set<Locale>? by lazy{
        tts.availableLanguages
    }

    /**
     * Only the three *_AVAILABLE codes count; for example a locale whose language is supported but
     * whose country is not yields LANG_AVAILABLE and so true, while missing data or unsupported
     * yields false.
     */
    fun isLanguageAvailable(locale: Locale): Boolean{
        val result = tts.isLanguageAvailable(locale)
        return result == TextToSpeech.LANG_AVAILABLE
                || result == TextToSpeech.LANG_COUNTRY_AVAILABLE
                || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
    }

    fun isSpeaking(): Boolean{
        return tts.isSpeaking
    }

    fun stop(){
        try{
            tts.stop()
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * A given code is always paired with country "IN", so "hi" becomes hi_IN; null falls back to
     * the device default locale.
     */
    fun setLocale(languageCode: String? = null){
        if(languageCode != null){
            tts.language = Locale(languageCode,"IN")
        }else{
            tts.language = Locale.getDefault()
        }
    }

    /**
     * Does nothing when the locale is unavailable. Otherwise it scans voices whose name contains
     * the lowercased language plus "-in", so "HI" searches for "hi-in"; "M" in any case looks for
     * "#male" and anything else for "female". Every match calls setVoice, so the last matching
     * voice in iteration order stays selected.
     */
    fun setLocale(languageCode: String, countryCode: String, assistantVoice: String){
        val newLocale = Locale(languageCode, countryCode)
        if(isLanguageAvailable(newLocale)){
            tts.language = newLocale
            for (v: Voice in tts.voices ?: emptySet()){
                if(v.name.contains(languageCode.lowercase() + "-in")){
                    if(v.name.lowercase().contains(if(assistantVoice.equals("M", true)) "#male" else "female")){
                        tts.setVoice(v)
                    }
                }
            }
        }
    }

    /**
     * Falls back to the device default when no voice is set.
     */
    fun getCurrentLocale(): Locale{
        return tts.voice?.locale ?:  Locale.getDefault()
    }

    /**
     * Adds the text to the end of the playback queue
     * @param text required
     */
    fun speak(text: String){
        try{
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, null)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * QUEUE_ADD appends behind current speech; utteranceId is what the progress callbacks hand
     * back to the listener.
     */
    fun speak(text: String, utteranceId: String){
        try{
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Register UtteranceListener to get callback when utterance is played
     */
    fun setOnUtteranceListener(listener: UtteranceListener){
        try{
            // Null utterance ids are filtered in every callback, so unidentified speech never
            // reaches the listener.
            tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    if(utteranceId != null){
                        if (Timber.treeCount() > 0) {
                            Timber.i("Playing TTS audio")
                        }
                        listener.onSpeechStart(utteranceId)
                    }
                }

                override fun onDone(utteranceId: String?) {
                    if(utteranceId != null){
                        if (Timber.treeCount() > 0) {
                            Timber.i("TTS audio completed")
                        }
                        listener.onSpeechDone(utteranceId)
                    }
                }

                // This single-argument onError overload is the only error callback overridden.
                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {
                    if(utteranceId != null){
                        if (Timber.treeCount() > 0) {
                            Timber.e("TTS Error")
                        }
                        listener.onSpeechError(utteranceId)
                    }
                }
            })
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Receives the utterance id of each identified utterance as it starts, finishes or fails.
     */
    interface UtteranceListener{
        fun onSpeechStart(utterance: String)
        fun onSpeechDone(utterance: String)
        fun onSpeechError(utterance: String)
    }
}
