package com.fenbevik.sdk

import android.view.Gravity

/**
 * Position at top of the screen
 */
object TOP : AssistantPosition(Gravity.TOP)
