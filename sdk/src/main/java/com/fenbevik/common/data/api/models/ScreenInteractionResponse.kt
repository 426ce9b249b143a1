/*
 * Moshi models for a screen-interaction response: an optional list of Datum entries, each with
 * screen, state and index values and an optional ScreenElement.
 */
package com.fenbevik.common.data.api.models

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ScreenInteractionResponse(
    @Json(name = "data") var data: List<Datum>? = null
) {
    @JsonClass(generateAdapter = true)
    data class ScreenElement(
        @Json(name = "id") var id: String? = null,
        @Json(name = "type") var type: Int? = null,
        @Json(name = "element_id") var elementId: String? = null,
        @Json(name = "element_label") var elementLabel: String? = null,
        @Json(name = "se_metadata") var metadata: ScreenMetadata? = null

        )

    /**
     * groupId is the only non-nullable property: a missing key keeps its default, but an explicit
     * JSON null fails parsing.
     */
    @JsonClass(generateAdapter = true)
    data class Datum(
        @Json(name = "id") var id: String? = null,
        @Json(name = "screen") var activity: String? = null,
        @Json(name = "content_state") var contentState: Int? = null,
        @Json(name = "state") var state: String? = null,
        @Json(name = "index") var index: Int? = null,
        @Json(name = "group_id") var groupId: String = "",
        @Json(name = "screen_element") var screenElement: ScreenElement? =null
    )
}
