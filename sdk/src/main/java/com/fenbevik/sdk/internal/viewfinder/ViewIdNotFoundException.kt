/*
 * Thrown when a resource name resolves to no id, since getIdentifier returns 0.
 */
package com.fenbevik.sdk.internal.viewfinder

class ViewIdNotFoundException(
        override val message: String? = null, override val cause: Throwable? = null
) : ViewFinderException(message, cause)
