package com.fenbevik.sdk

/**
 * Position other than predefined positions
 * @param position Integer value of Gravity
 */
data class CUSTOM_POSITION(override val position: Int) : AssistantPosition(position)
