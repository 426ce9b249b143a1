package com.fenbevik.sdk.internal.viewfinder

import android.view.View

/**
 * ViewFinder implementation for finding a view by its [View.getId()]
 *
 * @property screenView   a [View] object that will be used to find and retrieve the screen's [View] objects
 * @property viewId       the [Int] id [View.getId()] of the target [View] that is being retrieved
 */
internal class IdViewFinder(override val screenView: View, private val viewId: Int) : ViewFinder {

    /**
     * findViewById searches the whole subtree of screenView, including screenView itself; a null
     * result becomes ViewNotFoundException.
     */
    override fun findView(): View = screenView.findViewById<View>(viewId)
            ?: throw ViewNotFoundException("View returned is null: id=$viewId")
}
