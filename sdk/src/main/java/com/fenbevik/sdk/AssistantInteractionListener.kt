/*
 * Callbacks the host app implements to follow assistant speech: download of speech data for a
 * language, then start, end or error for each spoken item.
 */
package com.fenbevik.sdk

import androidx.annotation.Keep
import com.fenbevik.common.FenbevikLanguages
import com.fenbevik.common.FenbevikSpeakable

/**
 * Keeps the interface from being removed or renamed by code shrinking.
 */
@Keep
interface AssistantInteractionListener {

    fun assistantSpeechDataDownloaded(language: FenbevikLanguages)

    fun assistantSpeechDataDownloadError()

    fun assistantSpeechStart(interaction: FenbevikSpeakable)

    fun assistantSpeechEnd(
        interaction: FenbevikSpeakable,
        isInteractionInterrupted: Boolean
    )

    fun assistantSpeechError(interaction: FenbevikSpeakable, ex: Exception?)
}
