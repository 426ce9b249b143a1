/*
 * Models the optional metadata attached to a screen element as a sealed type tagged in JSON by
 * se_type.
 */
package com.fenbevik.common.data.api.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dev.zacsweers.moshix.sealed.annotations.DefaultObject
import dev.zacsweers.moshix.sealed.annotations.TypeLabel

@JsonClass(generateAdapter = true, generator = "sealed:se_type")
sealed class ScreenMetadata {

    @JsonClass(generateAdapter = true)
    @TypeLabel("1")
    class RecyclerViewMetadata(
        @Json(name = "parent_name")
        val parentName: String,
        @Json(name = "child_index")
        val childIndex: Int
    ) : ScreenMetadata()

    /**
     * Used when the se_type label matches no subtype.
     */
    @DefaultObject
    object NoMetadata : ScreenMetadata()
}
