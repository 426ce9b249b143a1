/*
 * Thrown when an id or tag lookup returns no view under the screen view.
 */
package com.fenbevik.sdk.internal.viewfinder

class ViewNotFoundException(
        override val message: String? = null, override val cause: Throwable? = null
) : ViewFinderException(message, cause)
