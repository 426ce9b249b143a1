/*
 * Converts progress out of total to a whole percent for the bar.
 */
package com.fenbevik.sdk

internal class ProgressUpdateCoroutine(private val impl: FenbevikImpl, private val progress: Int, private val total: Int) {
    suspend operator fun invoke() {
        // 3 of 8 gives 300 / 8 = 37; a total of zero throws.
        val progressInPercentage = (progress * 100) / total
        impl.smoothProgressBarUpdater(progressInPercentage)
    }
}
