package com.fenbevik.common.data.db.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/**
 * Language entity of a deployment.
 */
@JsonClass(generateAdapter = true)
@Keep
@Entity
data class DeploymentLanguage(
    @PrimaryKey
    var id: String = "",

    var languageId: String = "",
    var langCode: String = "",
    var nativeText: String = "",
    var englishText: String? = null,
    var chooseText: String = "",

    var audioType: String? = null,
    var audioDataUrl: String? = null
)
