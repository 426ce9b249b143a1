package com.fenbevik.sdk

import android.view.Gravity

/**
 * Position at center horizontally on the screen,
 * and edge depends on the system language, enum values START and END will be edge
 * values considering the system language with value START on left side
 * of screen if system language is LTR, right side otherwise
 */
object CENTER_HORIZONTAL : AssistantPosition(Gravity.CENTER_HORIZONTAL)
