/*
 * Enumerates the supported languages with their codes and maps an incoming language code back to
 * an entry, ignoring case.
 */
package com.fenbevik.common

import androidx.annotation.Keep
import java.util.Locale

@Keep
enum class FenbevikLanguages(val code: String) {
    HINDI("hi"),
    ENGLISH("en"),
    KANNADA("kn"),
    TELUGU("te"),
    BENGALI("bn"),
    GUJARATI("gu"),
    PUNJABI("pa"),
    MARATHI("mr"),
    TAMIL("ta"),
    MALAYALAM("ml"),
    ODIA("or"),
    ASSAMESE("as"),
    HINGLISH("hi-en");

    companion object {
        /**
         * Matches against literal strings rather than the code field, so both must be kept in
         * step; any unknown code yields ENGLISH, and "HI-EN" is lowercased to "hi-en" and returns
         * HINGLISH.
         */
        fun getNavanaLanguage(languageCode: String): FenbevikLanguages {
            return when (languageCode.lowercase(Locale.ROOT)) {
                "kn" -> KANNADA
                "hi" -> HINDI
                "te" -> TELUGU
                "bn" -> BENGALI
                "gu" -> GUJARATI
                "pa" -> PUNJABI
                "mr" -> MARATHI
                "ta" -> TAMIL
                "ml" -> MALAYALAM
                "en" -> ENGLISH
                "or" -> ODIA
                "as" -> ASSAMESE
                "hi-en" -> HINGLISH
                else -> ENGLISH
            }
        }
    }
}
