/*
 * Holds one deployment's settings as Moshi maps them from JSON; each property reads the snake_case
 * key in its @Json annotation, for example cva_elevation fills assistantElevation.
 */
package com.fenbevik.common.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's codegen builds the adapter at compile time. A missing key keeps its default: null for
 * every nullable property and false for disable_assistant. A JSON null for that non-null Boolean
 * makes Moshi throw. minSdkVersion is a Double, so 21 arrives as 21.0.
 */
@JsonClass(generateAdapter = true)
data class DeploymentConfiguration (
  @Json(name ="project_name") var projectName:String? = null,
  @Json(name ="min_sdk_version") var minSdkVersion:Double? = null,
  @Json(name ="default_assistant_location") var defaultAssistantLocation:String? = null,
  @Json(name ="assistant_speaking_animation") var assistantSpeakingAnimation:String? = null,
  @Json(name ="assistant_size") var assistantSize:String? = null,
  @Json(name ="assistant_highlight_animation") var assistantHighlightAnimation:String? = null,
  @Json(name ="language_screen_gradient") var languageScreenGradient:String? = null,
  @Json(name ="assistant_animation") var assistantAnimation:Int? = null,
  @Json(name ="language_item_highlight_color") var languageItemHighlightColor:String? = null,
  @Json(name ="language_title_color") var languageTitleColor:String? = null,
  @Json(name ="supported_languages") var supportedLanguages:String? = null,
  @Json(name ="assistant_gender") var assistantGender:String? = null,
  @Json(name ="cva_elevation") var assistantElevation:String? = null,
  @Json(name ="disable_assistant") var isDisable_assistant:Boolean = false,
  @Json(name ="show_language_selector") var  showLanguageSelector:Boolean? =null,
  @Json(name ="font_url") var fontUrl :String? = null,
  @Json(name ="assistant_image") var assistantImage :String? = null
)
