/*
 * Room entity keyed by id, also read from and written to JSON under its property names; any
 * missing value falls back to an empty string, or to -1 for index.
 */
package com.fenbevik.sdk.internal.data.db.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Entity
@Keep
@JsonClass(generateAdapter = true)
data class ScreenInteractions(
    @PrimaryKey var id: String = "",
    @Json(name = "screen") var screen: String = "",
    var state: String = "",
    var elementId : String = "",
    var audio_translations_group_id: String = "",
    var index: Int = -1
)
