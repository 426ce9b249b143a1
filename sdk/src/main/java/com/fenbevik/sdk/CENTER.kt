package com.fenbevik.sdk

import android.view.Gravity

/**
 * Position at center of the screen
 */
object CENTER : AssistantPosition(Gravity.CENTER)
