package com.fenbevik.common.views

import androidx.annotation.RawRes

/**
 * Sealed base for finger animations; subclasses only supply a raw resource id.
 */
sealed class AssistantFingerAnimation(@RawRes open val animation: Int)
