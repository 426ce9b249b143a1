/*
 * Describes one translated audio entry that Moshi reads from JSON and Room stores as a table row.
 */
package com.fenbevik.common.data.db.entities

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Rows are keyed by languageId plus groupId, not by id, and the JSON names group_id, language_id
 * and audio_file map to properties with different names.
 */
@Keep
@JsonClass(generateAdapter = true)
@Entity(
    primaryKeys = [
        "languageId", "groupId"
    ]
)
data class AudioTranslation(
    var id: String = "",
    @Json(name = "group_id") var groupId: String = "",
    @Json(name = "language_id") var languageId: String = "",
    var translation: String? = null,
    @Json(name = "audio_file") var audioName: String? = null,
    var downloadStatus: Boolean = false,
    var retryAttempts: Int = 3,
    @ColumnInfo(name = "screen") var screen: String? = ""
)
