/*
 * Pairs an event name with a Long value for Moshi serialization.
 */
package com.fenbevik.common.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BenchmarkData(
    val eventName: String,
    val value: Long
)
