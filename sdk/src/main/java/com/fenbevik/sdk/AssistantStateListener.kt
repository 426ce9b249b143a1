package com.fenbevik.sdk

import androidx.annotation.Keep

/**
 * Listener that listens to assistant state, i.e,
 * if assistant is available or not and availability
 * status for a language
 */
@Keep
interface AssistantStateListener {
    /**
     * Indiciates assistant is available for a language
     */
    fun assistantAvailable()

    /**
     * Indicates assistant was clicked by the user
     */
    fun assistantClicked()

    /**
     * Indicates assistant not available for a language.
     */
    fun assistantLanguageNotSupported()
}
