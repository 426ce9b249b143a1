package com.fenbevik.sdk

import android.view.Gravity

/**
 * Position at bottom of screen
 */
object BOTTOM : AssistantPosition(Gravity.BOTTOM)
