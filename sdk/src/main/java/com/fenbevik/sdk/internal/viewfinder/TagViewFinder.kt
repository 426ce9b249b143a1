package com.fenbevik.sdk.internal.viewfinder

import android.view.View

/**
 * ViewFinder implementation for finding a view by its [View.getTag()]
 *
 * @property screenView a [View] object that will be used to find and retrieve the screen's [View] objects
 * @property tag   the [String] tag [View.getTag()] of the target [View] that is being retrieved
 */

internal class TagViewFinder(override val screenView: View, private val tag: String) : ViewFinder {

    override fun findView(): View {
        // The tag is compared with equals against each view's tag, so a view tagged with a
        // non-String object never matches.
        return screenView.findViewWithTag<View>(tag) ?: throw ViewNotFoundException()
    }
}
