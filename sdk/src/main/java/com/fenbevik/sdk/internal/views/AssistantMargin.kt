/*
 * Holds four margin values, each defaulting to 0, of which only marginStart is mutable.
 */
package com.fenbevik.sdk.internal.views

data class AssistantMargin(
        val marginTop: Int = 0, val marginBottom: Int = 0, var marginStart: Int = 0, val marginEnd: Int = 0
)
