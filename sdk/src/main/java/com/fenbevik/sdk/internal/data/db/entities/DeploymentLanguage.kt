/*
 * Room table row and Moshi JSON model for one deployment language, with a default value for every
 * property.
 */
package com.fenbevik.sdk.internal.data.db.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.JsonClass

/**
 * Because every property has a default, Kotlin also generates a no-argument constructor.
 */
@Entity
@JsonClass(generateAdapter = true)
@Keep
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
