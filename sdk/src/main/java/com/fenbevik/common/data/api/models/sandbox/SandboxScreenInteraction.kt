/*
 * Declares the Moshi-mapped shape of a sandbox screen interaction payload: a list of Datum
 * entries, each of which can hold one ScreenElement. Every property is nullable and has a default.
 */
package com.fenbevik.common.data.api.models.sandbox

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenbevik.common.data.api.models.ScreenMetadata

@JsonClass(generateAdapter = true)
@Keep
data class SandboxScreenInteraction(
    @Json(name = "data")
    var data: List<Datum>? = null
) {
    /**
     * The JSON key screen maps to activity, and groupId defaults to an empty string rather than
     * null.
     */
    data class Datum(
        @Json(name = "id")
        var id: String? = null,
        @Json(name = "screen")
        var activity: String? = null,
        @Json(name = "content_state")
        var contentState: Int? = null,
        @Json(name = "state")
        var state: String? = null,
        @Json(name = "index")
        var index: Int? = null,
        @Json(name = "group_id")
        var groupId: String? = "",
        @Json(name = "screen_element")
        var screenElement: ScreenElement? = null
    )

    /**
     * The se_metadata key maps to metadata, which is typed as ScreenMetadata.
     */
    data class ScreenElement(
        @Json(name = "id")
        var id: String? = null,
        @Json(name = "type")
        var type: Int? = null,
        @Json(name = "element_id")
        var elementId: String? = null,
        @Json(name = "element_label")
        var elementLabel: String? = null,
        @Json(name = "se_metadata")
        var metadata: ScreenMetadata? = null
    )
}
