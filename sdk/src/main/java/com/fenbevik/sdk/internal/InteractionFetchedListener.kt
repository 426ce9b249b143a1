/*
 * Callback that receives the list of FenbevikSpeakable items once they have been fetched.
 */
package com.fenbevik.sdk.internal

import com.fenbevik.common.FenbevikSpeakable

interface InteractionFetchedListener {
    fun fetchedInteraction(fenbevikSpeakable: List<FenbevikSpeakable>)
}
