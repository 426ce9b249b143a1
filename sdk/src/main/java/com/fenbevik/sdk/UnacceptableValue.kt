/*
 * A singleton error object whose message gives the accepted margin and elevation range.
 */
package com.fenbevik.sdk

internal object UnacceptableValue : FenbevikException(message = "The given margin / elevation is not acceptable try between 0-8")
