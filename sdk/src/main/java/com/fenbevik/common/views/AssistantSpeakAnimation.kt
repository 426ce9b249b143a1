/*
 * Sealed base for speaking animations; each subclass supplies the raw resource id to play.
 */
package com.fenbevik.common.views

import androidx.annotation.RawRes

sealed class AssistantSpeakAnimation(@RawRes open val animation: Int)
