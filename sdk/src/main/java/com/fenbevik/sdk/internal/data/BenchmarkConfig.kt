/*
 * Holds five Moshi-mapped benchmark flags, each defaulting to true when absent from the JSON;
 * @Keep keeps the class and its constructors through code shrinking.
 */
package com.fenbevik.sdk.internal.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BenchmarkConfig(
    @Json(name="assistant_show")
    var assistantShow:  Boolean = true,
    @Json(name="download_speed_avg")
    var downloadSpeedAvg: Boolean = true,
    @Json(name="first_start")
    var firstStart: Boolean = true,
    @Json(name="sync_call")
    var syncCall: Boolean = true,
    @Json(name="fenbevik_init")
    var fenbevikInit: Boolean = true
)
