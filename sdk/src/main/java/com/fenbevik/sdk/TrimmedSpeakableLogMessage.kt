/*
 * Builds a diagnostic line with the trimmed speakable count, the language code, and FenbevikImpl's
 * current screen name and state, reading those two companion values when invoked rather than when
 * constructed.
 */
package com.fenbevik.sdk

import com.fenbevik.common.FenbevikSpeakable

private class TrimmedSpeakableLogMessage(private val speakables: List<FenbevikSpeakable>, private val languageCode: String): Function0<String> {
    override operator fun invoke(): String = "Speakable size after trimming ${speakables.size} | screenName ${FenbevikImpl.currentScreenName} | languageCode $languageCode | state ${FenbevikImpl.currentState}"
}
