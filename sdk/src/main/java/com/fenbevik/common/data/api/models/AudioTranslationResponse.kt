/*
 * Maps a JSON response, through a Moshi-generated adapter, to a resources link, a list of
 * AudioTranslation entities, and the string lists under the keys ensure and delete.
 */
package com.fenbevik.common.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenbevik.common.data.db.entities.AudioTranslation

/**
 * Every property has a default, so a key missing from the JSON leaves an empty string or an empty
 * list.
 */
@Keep
@JsonClass(generateAdapter = true)
data class AudioTranslationResponse(
    @Json(name = "resources_link") var baseUrl: String = "",
    @Json(name = "audio_translations") var data: List<AudioTranslation> = emptyList(),
    @Json(name = "ensure") var ensureList: List<String> = emptyList(),
    @Json(name = "delete") var deleteList: List<String> = emptyList(),
)
