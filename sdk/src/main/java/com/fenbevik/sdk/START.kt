package com.fenbevik.sdk

import android.view.Gravity

/**
 * Position at edge of screen depending on the system language
 */
object START : AssistantPosition(Gravity.START)
