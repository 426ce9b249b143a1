package com.fenbevik.sdk.internal.utils

import com.fenbevik.common.data.db.entities.AudioTranslation

/**
 * Orders the translations of the given screen before all others, keeping the order within each.
 */
internal class TranslationComparator(private val screen: String?) : Comparator<AudioTranslation> {
    /**
     * Comparing second's match to first's puts matches first. A matching first against a
     * non-matching second gives false.compareTo(true) = -1.
     */
    override fun compare(first: AudioTranslation, second: AudioTranslation): Int =
        (second.screen == screen).compareTo(first.screen == screen)
}
