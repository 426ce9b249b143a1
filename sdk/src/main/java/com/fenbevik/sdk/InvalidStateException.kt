/*
 * Shared exception for a rejected state value that points callers to clearState.
 */
package com.fenbevik.sdk

internal object InvalidStateException :
    FenbevikException("Invalid state value, if you want to clear state call `clearState`")
