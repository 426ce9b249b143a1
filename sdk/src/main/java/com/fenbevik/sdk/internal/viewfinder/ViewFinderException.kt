/*
 * Sealed base for view lookup failures, passing message and cause to Exception.
 */
package com.fenbevik.sdk.internal.viewfinder

sealed class ViewFinderException(
        override val message: String? = null, override val cause: Throwable? = null
) : Exception(message, cause)
