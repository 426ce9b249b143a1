/*
 * Declares the screen-interaction response model: a nullable list of Datum entries, each of which
 * may carry a ScreenElement. @Json names bind JSON keys to properties, and @Keep on the outer
 * class keeps it from being removed or renamed by code shrinking.
 */
package com.fenbevik.sdk.internal.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ScreenInteractionResponse(@Json(name = "data") var data: List<Datum>? = null) {
    
    /**
     * The JSON key "screen" fills the property named activity.
     */
    data class Datum(
        @Json(name = "id") var id: String? = null,
        @Json(name = "screen") var activity: String? = null,
        @Json(name = "content_state") var contentState: Int? = null,
        @Json(name = "state") var state: String? = null,
        @Json(name = "index") var index: Int? = null,
        @Json(name = "group_id") var groupId: String = "",
        @Json(name = "screen_element") var screenElement: ScreenElement? = null
    )

    data class ScreenElement(
        @Json(name = "id") var id: String? = null,
        @Json(name = "type") var type: Int? = null,
        @Json(name = "element_id") var elementId: String? = null,
        @Json(name = "element_label") var elementLabel: String? = null,
    )
}
