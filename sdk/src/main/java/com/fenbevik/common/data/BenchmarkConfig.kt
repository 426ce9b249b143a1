/*
 * Describes which benchmark measurements are switched on, read from the JSON keys named in the
 * @Json annotations.
 */
package com.fenbevik.common.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BenchmarkConfig(
    @Json(name = "assistant_show")
    var assistantShow: Boolean = false,

    @Json(name = "download_speed_avg")
    var downloadSpeedAvg: Boolean = true,

    @Json(name = "first_start")
    var firstStart: Boolean = true,

    @Json(name = "sync_call")
    var syncCall: Boolean = true,

    @Json(name = "fenbevik_init")
    var fenbevikInit: Boolean = true,

    @Json(name = "up_speed")
    var upSpeed: Boolean = false,

    @Json(name = "down_speed")
    var downSpeed: Boolean = false
)
