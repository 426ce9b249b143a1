/*
 * Defines a view lookup strategy and a builder that chains several of them, trying each in the
 * order added and returning the first view found. A finder that throws is logged and skipped, and
 * the search moves on to the next one.
 */
package com.fenbevik.sdk.internal.viewfinder

import android.view.View
import timber.log.Timber

internal interface ViewFinder {

    val screenView: View

    fun findView(): View

    class Builder {
        private val viewFinders = mutableListOf<ViewFinder>()

        fun addFinder(viewFinder: ViewFinder): Builder {
            viewFinders.add(viewFinder)
            return this
        }

        /**
         * Stops at the first finder whose findView returns. If no finders were added, or every one
         * throws, it throws ViewFinderCouldNotFindViewException with no message.
         */
        fun find(): View {
            viewFinders.forEach { viewFinder ->
                try {
                    // Logging is skipped when no Timber tree is planted.
                    if (Timber.treeCount() > 0) {
                        Timber.d("Using ViewFinder: ${viewFinder.javaClass.simpleName}")
                    }
                    return viewFinder.findView()
                } catch (e: ViewIdNotFoundException) {
                    e.message?.let { message ->
                        if (Timber.treeCount() > 0) {
                            Timber.e(message)
                        }
                    }
                } catch (e: ViewNotFoundException) {
                    e.message?.let { message ->
                        if (Timber.treeCount() > 0) {
                            Timber.e(message)
                        }
                    }
                } catch (e: Exception) {
                    if (Timber.treeCount() > 0) {
                        Timber.e("Unknown exception")
                    }
                    e.printStackTrace()
                    e.message?.let { message ->
                        if (Timber.treeCount() > 0) {
                            Timber.e(message)
                        }
                    }
                }
            }

            throw ViewFinderCouldNotFindViewException()
        }
    }
}
