package com.fenbevik.sdk.internal.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenbevik.sdk.internal.data.db.entities.AudioTranslation

/**
 * Data class for deserializing the audio translations response from API.
 */
@Keep
@JsonClass(generateAdapter = true)
internal data class AudioTranslationResponse(
    @Json(name = "resources_link")
    var baseUrl : String = "",
    @Json(name = "audio_translations")
    var data: List<AudioTranslation> = listOf(),
    @Json(name = "ensure")
    var ensureList: List<String> = emptyList(),
    @Json(name = "delete")
    var deleteList: List<String> = emptyList(),
)
