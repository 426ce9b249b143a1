/*
 * Maps language code strings to a fixed enum of supported languages, each holding its own code.
 * The lookup lowercases the input with the root locale, so "HI-EN" resolves to HINGLISH, and any
 * unknown code falls back to ENGLISH instead of failing.
 */
package com.fenbevik.sdk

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
         * Only the exact lowercase codes listed below match, so "hi_en" or "fr" both return
         * ENGLISH.
         */
        fun getNavanaLanguage(languageCode: String): FenbevikLanguages {
            return when (languageCode.toLowerCase(Locale.ROOT)) {
                "en" -> ENGLISH
                "hi" -> HINDI
                "kn" -> KANNADA
                "te" -> TELUGU
                "bn" -> BENGALI
                "gu" -> GUJARATI
                "pa" -> PUNJABI
                "mr" -> MARATHI
                "ta" -> TAMIL
                "ml" -> MALAYALAM
                "or" -> ODIA
                "as" -> ASSAMESE
                "hi-en" -> HINGLISH
                else -> ENGLISH
            }
        }
    }
}
