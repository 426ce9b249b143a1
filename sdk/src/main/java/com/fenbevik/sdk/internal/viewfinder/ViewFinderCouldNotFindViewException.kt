/*
 * Thrown by the builder's find once every added finder has failed.
 */
package com.fenbevik.sdk.internal.viewfinder

class ViewFinderCouldNotFindViewException(
        override val message: String? = null, override val cause: Throwable? = null
) : ViewFinderException(message, cause)
