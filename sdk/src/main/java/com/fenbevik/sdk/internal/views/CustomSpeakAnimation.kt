/*
 * Speaking animation for any raw resource id; as a data class, two instances are equal when their
 * ids match.
 */
package com.fenbevik.sdk.internal.views

import androidx.annotation.RawRes

data class CustomSpeakAnimation(@RawRes override val animation: Int) :
    AssistantSpeakAnimation(animation)
