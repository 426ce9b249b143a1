/*
 * Holds a sandbox audio translation payload: a resources link, translation records, and string
 * lists under "ensure" and "delete".
 */
package com.fenbevik.common.data.api.models.sandbox

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenbevik.common.data.db.entities.AudioTranslation

/**
 * Defaults fill only keys missing from the JSON; an explicit null stays null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class SandboxAudioTranslation(
    @Json(name = "resources_link")
    var baseUrl: String? = "",
    @Json(name = "audio_translations")
    var data: List<AudioTranslation>? = emptyList(),
    @Json(name = "ensure")
    var ensureList: List<String>? = emptyList(),
    @Json(name = "delete")
    var deleteList: List<String>? = emptyList()
)
