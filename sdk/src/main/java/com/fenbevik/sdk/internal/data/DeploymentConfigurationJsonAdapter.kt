/*
 * Converts DeploymentConfiguration to and from a JSON object with snake_case keys, using Moshi's
 * streaming reader and writer. Reading matches each key against a fixed option table, decodes its
 * value with an adapter for that value type, and records in a bitmask which of the 17 properties
 * were present. When every property was present, the primary constructor is called directly.
 * Otherwise a reflectively found defaults constructor is given the same bitmask, so absent
 * properties take their declared defaults. Writing emits every property in the same order as the
 * option table.
 */
package com.fenbevik.sdk.internal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeploymentConfigurationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeploymentConfiguration>() {
  /**
   * The position of each name is the index that selectName returns in fromJson, so the `when`
   * branches and the mask bit numbers depend on this order. Note that "cva_elevation" is the JSON
   * key for the assistantElevation property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "project_name",
      "min_sdk_version",
      "default_assistant_location",
      "assistant_speaking_animation",
      "assistant_size",
      "assistant_highlight_animation",
      "language_screen_gradient",
      "assistant_animation",
      "language_item_highlight_color",
      "language_title_color",
      "supported_languages",
      "assistant_gender",
      "cva_elevation",
      "disable_assistant",
      "show_language_selector",
      "font_url",
      "assistant_image"
  )

  /**
   * One adapter per value type is shared by every property of that type, so the nullable String
   * adapter serves thirteen of the fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "projectName")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "minSdkVersion")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "assistantAnimation")

  /**
   * Unlike the other adapters, this one is non-nullable, so a JSON null for "disable_assistant" is
   * rejected in fromJson rather than stored.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isDisable_assistant")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showLanguageSelector")

  @Volatile
  private var constructorRef: Constructor<DeploymentConfiguration>? = null

  /**
   * 45 is only the builder's starting capacity. The text is always
   * "GeneratedJsonAdapter(DeploymentConfiguration)".
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DeploymentConfiguration").append(')') }

  override fun fromJson(reader: JsonReader): DeploymentConfiguration {
    var projectName: String? = null
    var minSdkVersion: Double? = null
    var defaultAssistantLocation: String? = null
    var assistantSpeakingAnimation: String? = null
    var assistantSize: String? = null
    var assistantHighlightAnimation: String? = null
    var languageScreenGradient: String? = null
    var assistantAnimation: Int? = null
    var languageItemHighlightColor: String? = null
    var languageTitleColor: String? = null
    var supportedLanguages: String? = null
    var assistantGender: String? = null
    var assistantElevation: String? = null
    // This starts as false because it is a primitive; the mask, not this value, decides whether
    // the default is used when the key is absent.
    var isDisable_assistant = false
    var showLanguageSelector: Boolean? = null
    var fontUrl: String? = null
    var assistantImage: String? = null
    // Each bit still set marks a property absent from the JSON, so its default value is used.
    var mask0 = -1
    // Keys may arrive in any order, and a repeated key simply overwrites the earlier value, since
    // its bit is already cleared.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the property becomes null instead of
          // its default. The same holds for every nullable property below.
          projectName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          minSdkVersion = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          defaultAssistantLocation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          assistantSpeakingAnimation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          assistantSize = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          assistantHighlightAnimation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          languageScreenGradient = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          assistantAnimation = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          languageItemHighlightColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          languageTitleColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          supportedLanguages = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          assistantGender = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          assistantElevation = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          // A JSON null here throws a JsonDataException naming both the property and the JSON key,
          // plus the reader's path.
          isDisable_assistant = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isDisable_assistant", "disable_assistant", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          showLanguageSelector = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          fontUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          assistantImage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned for the next key, so extra keys
          // from the server are ignored rather than failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0 to 16 belong to the 17 properties, and the upper 15 bits are never cleared, so full
    // presence leaves exactly 0xfffe0000. For example, if only "font_url" is missing, bit 15 stays
    // set and mask0 is 0xfffe8000. That fails this test and takes the constructor path below.
    if (mask0 == 0xfffe0000.toInt()) {
      // All properties were present in the JSON.
      return DeploymentConfiguration(
          projectName = projectName,
          minSdkVersion = minSdkVersion,
          defaultAssistantLocation = defaultAssistantLocation,
          assistantSpeakingAnimation = assistantSpeakingAnimation,
          assistantSize = assistantSize,
          assistantHighlightAnimation = assistantHighlightAnimation,
          languageScreenGradient = languageScreenGradient,
          assistantAnimation = assistantAnimation,
          languageItemHighlightColor = languageItemHighlightColor,
          languageTitleColor = languageTitleColor,
          supportedLanguages = supportedLanguages,
          assistantGender = assistantGender,
          assistantElevation = assistantElevation,
          isDisable_assistant = isDisable_assistant,
          showLanguageSelector = showLanguageSelector,
          fontUrl = fontUrl,
          assistantImage = assistantImage
      )
    } else {
      // Use the synthetic defaults constructor so absent properties get their default values.
      val localConstructor: Constructor<DeploymentConfiguration> = this.constructorRef
          ?: DeploymentConfiguration::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameter list mirrors the Kotlin defaults constructor: the 17 property types in
          // declaration order, then a primitive int for the mask, then the marker type. The
          // Boolean.TYPE entry matches the non-null isDisable_assistant.
          this.constructorRef = it }
      // mask0 is passed as is. Each set bit among 0 to 16 tells the constructor to ignore the
      // argument at that position and compute the default. The trailing marker argument is always
      // null.
      return localConstructor.newInstance(
          projectName,
          minSdkVersion,
          defaultAssistantLocation,
          assistantSpeakingAnimation,
          assistantSize,
          assistantHighlightAnimation,
          languageScreenGradient,
          assistantAnimation,
          languageItemHighlightColor,
          languageTitleColor,
          supportedLanguages,
          assistantGender,
          assistantElevation,
          isDisable_assistant,
          showLanguageSelector,
          fontUrl,
          assistantImage,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Only non-null objects are accepted; callers needing null support must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: DeploymentConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is written even when its value is null. Whether the null pair actually appears in
    // the output depends on the writer's serializeNulls setting.
    writer.name("project_name")
    nullableStringAdapter.toJson(writer, value_.projectName)
    writer.name("min_sdk_version")
    nullableDoubleAdapter.toJson(writer, value_.minSdkVersion)
    writer.name("default_assistant_location")
    nullableStringAdapter.toJson(writer, value_.defaultAssistantLocation)
    writer.name("assistant_speaking_animation")
    nullableStringAdapter.toJson(writer, value_.assistantSpeakingAnimation)
    writer.name("assistant_size")
    nullableStringAdapter.toJson(writer, value_.assistantSize)
    writer.name("assistant_highlight_animation")
    nullableStringAdapter.toJson(writer, value_.assistantHighlightAnimation)
    writer.name("language_screen_gradient")
    nullableStringAdapter.toJson(writer, value_.languageScreenGradient)
    writer.name("assistant_animation")
    nullableIntAdapter.toJson(writer, value_.assistantAnimation)
    writer.name("language_item_highlight_color")
    nullableStringAdapter.toJson(writer, value_.languageItemHighlightColor)
    writer.name("language_title_color")
    nullableStringAdapter.toJson(writer, value_.languageTitleColor)
    writer.name("supported_languages")
    nullableStringAdapter.toJson(writer, value_.supportedLanguages)
    writer.name("assistant_gender")
    nullableStringAdapter.toJson(writer, value_.assistantGender)
    writer.name("cva_elevation")
    nullableStringAdapter.toJson(writer, value_.assistantElevation)
    writer.name("disable_assistant")
    // isDisable_assistant is always written as a JSON boolean, because the property cannot be
    // null.
    booleanAdapter.toJson(writer, value_.isDisable_assistant)
    writer.name("show_language_selector")
    nullableBooleanAdapter.toJson(writer, value_.showLanguageSelector)
    writer.name("font_url")
    nullableStringAdapter.toJson(writer, value_.fontUrl)
    writer.name("assistant_image")
    nullableStringAdapter.toJson(writer, value_.assistantImage)
    // The output uses the same keys that fromJson reads, so a written object reads back with all
    // 17 bits cleared and takes the direct-constructor path.
    writer.endObject()
  }
}
