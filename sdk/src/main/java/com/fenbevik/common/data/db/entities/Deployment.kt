package com.fenbevik.common.data.db.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An id left at its default of 0 lets Room assign a new key on insert.
 */
@Entity
@Keep
@JsonClass(generateAdapter = true)
data class Deployment(@PrimaryKey(autoGenerate = true)
                      val id: Int = 0,
                      @Json(name = "assistant_config_data")
                      var assistantConfigData: String = "",
                      @Json(name = "deployment_language_version")
                      var deploymentLanguageVersion: String = "",
                      @Json(name = "audio_translation_version")
                      var audioTranslationVersion: String = "",
                      @Json(name = "screen_interaction_version")
                      var screenInteractionVersion: String = "",
                      @Json(name = "benchmark_config_data")
                      var benchmarkConfig: String = "",

)
