/*
 * Wraps an Android TextToSpeech engine that is built once at construction, preferring the Google
 * TTS package when it is installed. The engine's init status is only logged. Callers then pick a
 * locale and voice, queue text with speak, stop playback, and receive progress through an
 * UtteranceListener. Every speak call appends to the engine's queue instead of cutting off current
 * speech.
 */
package com.fenbevik.sdk.internal.player

import android.content.Context
import android.content.pm.PackageManager
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.fenbevik.sdk.internal.utils.e
import com.fenbevik.sdk.internal.utils.i
import com.fenbevik.sdk.internal.utils.log
import com.fenbevik.sdk.internal.utils.tryCatch
import java.util.Locale
import javax.inject.Inject

class InternalTTS @Inject constructor(context: Context) {

  companion object {
    private const val GOOGLE_TTS_PACKAGE = "com.google.android.tts"

    /**
     * Asks PackageManager for the package's info; NameNotFoundException means it is not installed,
     * so the result is false.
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

  private val ttsInitListener =
      TextToSpeech.OnInitListener { status ->
        when (status) {
          TextToSpeech.SUCCESS -> {
            log { i { "TextToSpeech engine successfully started" } }
          }
          TextToSpeech.ERROR -> {
            log { e { "Error while initializing TextToSpeech engine!" } }
          }
          else -> {
            log { e { "Unknown TextToSpeech status: $status" } }
          }
        }
      }

  /**
   * The Google engine is named explicitly only when installed; otherwise the system's default
   * engine is used.
   */
  private val tts: TextToSpeech =
      if (isTtsAvailable(context.packageManager))
          TextToSpeech(context, ttsInitListener, GOOGLE_TTS_PACKAGE)
      else TextToSpeech(context, ttsInitListener)

  /**
   * Read on first access and then cached, so languages installed later are not reflected.
   */
  private val availableLanguages: Set<Locale?>? by lazy { tts.availableLanguages }

  fun isLanguageAvailable(locale: Locale): Boolean {
    val langAvailable = tts.isLanguageAvailable(locale)
    // Any of the three positive levels counts; for example LANG_COUNTRY_AVAILABLE for en_IN gives
    // true, while LANG_MISSING_DATA or LANG_NOT_SUPPORTED give false.
    return langAvailable == TextToSpeech.LANG_AVAILABLE
        || langAvailable == TextToSpeech.LANG_COUNTRY_AVAILABLE
        || langAvailable == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
  }

  fun isSpeaking() = tts.isSpeaking

  fun stop() {
    tryCatch { tts.stop() }
  }

  /**
   * Null selects the device default; otherwise the country is always "IN", so "hi" becomes hi_IN.
   */
  fun setLocale(languageCode: String? = null) {
    if (languageCode == null) {
      tts.language = Locale.getDefault()
    } else {
      tts.language = Locale(languageCode, "IN")
    }
  }

  fun setLocale(languageCode: String, countryCode: String, assistantVoice: String) {
    val newLocale = Locale(languageCode, countryCode)
    // An unavailable locale leaves both language and voice unchanged.
    if (isLanguageAvailable(newLocale)) {
      tts.language = newLocale

      // Names must contain the lowercased language plus "-in", then "#male" when assistantVoice is
      // "M" in any case, or "female" otherwise; each later match overwrites the earlier one, so
      // the last matching voice wins.
      tts.voices?.forEach {
        if (it.name.contains(languageCode.lowercase() + "-in")) {
          if (it.name.lowercase()
              .contains(if (assistantVoice.equals("M", true)) "#male" else "female")
          )
            tts.voice = it
        }
      }
    }
  }

  fun getCurrentLocale(): Locale {
    // Falls back to the device default when the engine reports no voice.
    return tts.voice?.locale ?: Locale.getDefault()
  }

  fun speak(text: String) {
    // With no utterance id, progress callbacks get a null id and the listener below ignores them.
    tryCatch { tts.speak(text, TextToSpeech.QUEUE_ADD, null, null) }
  }

  fun speak(text: String, utteranceId: String) {
    tryCatch { tts.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId) }
  }

  fun setOnUtteranceListener(listener: UtteranceListener) {
    tryCatch {
      // Replaces any earlier progress listener; callbacks with a null utterance id are dropped.
      tts.setOnUtteranceProgressListener(
          object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
              utteranceId?.let {
                i { "Playing TTS audio" }
                listener.onSpeechStart(it)
              }
            }

            override fun onDone(utteranceId: String?) {
              utteranceId?.let {
                i { "TTS audio completed" }
                listener.onSpeechDone(it)
              }
            }

            override fun onError(utteranceId: String?) {
              utteranceId?.let {
                e { "TTS Error" }
                listener.onSpeechError(it)
              }
            }
          }
      )
    }
  }

  /**
   * Receives the non-null utterance ids forwarded from the engine's progress callbacks.
   */
  interface UtteranceListener {
    /**
     * Callback for when speech starts
     *
     * @param utterance utterance ID
     */
    fun onSpeechStart(utterance: String)

    /**
     * Callback for when speech ends
     *
     * @param utterance utterance ID
     */
    fun onSpeechDone(utterance: String)

    /**
     * Callback for when speech encounters error
     *
     * @param utterance utterance ID
     */
    fun onSpeechError(utterance: String)
  }
}
