/*
 * Pairs an event name with a long value, using a Moshi-generated adapter.
 */
package com.fenbevik.sdk.internal.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BenchmarkData(
    val eventName: String,
    val value: Long,
)
