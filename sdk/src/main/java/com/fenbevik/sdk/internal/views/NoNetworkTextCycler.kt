/*
 * Cycles the no-network label through the given texts every two seconds in an endless suspend
 * loop, keeping its position in a shared Ref that other holders can read.
 */
package com.fenbevik.sdk.internal.views

import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class NoNetworkTextCycler(
    private val texts: ArrayList<String>,
    private val manager: LanguageUiManager,
    private val index: Ref.IntRef
) {
    suspend fun runSuspend(coroutineScope: CoroutineScope) {
        while (true) {
            delay(2000)
            if (texts.isNotEmpty()) {
                if (manager.textViewNoNetwork != null) {
                    manager.textViewNoNetwork?.text = texts[index.element]
                    // Advances the shared index and wraps it, so three texts show as 0, 1, 2, 0;
                    // the loop ends only when delay finds its coroutine cancelled.
                    index.element++
                    index.element = index.element % texts.size
                }
            }
        }
    }
}
