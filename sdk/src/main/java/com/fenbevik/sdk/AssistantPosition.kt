package com.fenbevik.sdk

import androidx.annotation.Keep

/**
 * Position of assistant on screen, as a Gravity value
 */
@Keep
sealed class AssistantPosition(open val position: Int)
