/*
 * Converts DeploymentConfiguration objects to and from JSON with Moshi, mapping the snake_case
 * keys in options to constructor parameters. fromJson reads keys in any order into locals and
 * records in a bit mask which of the 17 keys appeared. When all 17 are present it calls the
 * constructor directly; otherwise it uses a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes every property back under the same keys. The sub-adapters are
 * built once from the Moshi instance passed in and shared by both directions.
 */
package com.fenbevik.common.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeploymentConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeploymentConfiguration>() {

    /**
     * The position of each name here is both the value selectName returns and the mask bit set in
     * fromJson, so reordering or inserting names must be matched in the when branches and the
     * 0xfffe0000 check. Note that cva_elevation maps to the assistantElevation property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("project_name",
            "min_sdk_version", "default_assistant_location", "assistant_speaking_animation",
            "assistant_size", "assistant_highlight_animation", "language_screen_gradient",
            "assistant_animation", "language_item_highlight_color", "language_title_color",
            "supported_languages", "assistant_gender", "cva_elevation", "disable_assistant",
            "show_language_selector", "font_url", "assistant_image")

    /**
     * One adapter serves all 13 String properties in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "projectName")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "minSdkVersion")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "assistantAnimation")

    /**
     * Primitive Boolean adapter for disable_assistant, the only property read as non-nullable;
     * fromJson still checks its result and rejects null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDisable_assistant")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showLanguageSelector")

    @Volatile
    private var constructorRef: Constructor<DeploymentConfiguration>? = null

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("DeploymentConfiguration").append(')')
        }

    /**
     * Expects the reader at the start of an object and consumes it through its end. A repeated key
     * overwrites the earlier value. A key present with JSON null still counts as present and
     * passes null instead of the default, except disable_assistant, which throws.
     */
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
        // Starts false only so the local is non-null; when the key is absent its bit stays set and
        // the defaults constructor substitutes the declared default for this value.
        var isDisable_assistant: Boolean = false
        var showLanguageSelector: Boolean? = null
        var fontUrl: String? = null
        var assistantImage: String? = null
        // Each bit cleared here marks a property present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 for any other
            // name.
            when (reader.selectName(options)) {
                0 -> {
                    projectName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    minSdkVersion = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    defaultAssistantLocation = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    assistantSpeakingAnimation = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    assistantSize = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    assistantHighlightAnimation = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    languageScreenGradient = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    assistantAnimation = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    languageItemHighlightColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    languageTitleColor = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    supportedLanguages = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    assistantGender = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    assistantElevation = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    // JSON null here fails with a JsonDataException naming both the property and
                    // its JSON key.
                    isDisable_assistant = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isDisable_assistant",
                        "disable_assistant", reader)
                    mask = mask and (1 shl 13).inv()
                }
                14 -> {
                    showLanguageSelector = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 14).inv()
                }
                15 -> {
                    fontUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 15).inv()
                }
                16 -> {
                    assistantImage = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 16).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned on the next name,
                    // even when the unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bits 0 to 16 leaves only the upper 15 bits set, which is
        // 0xfffe0000. Example: if only font_url is missing, bit 15 stays set, mask is 0xfffe8000,
        // and the else branch runs.
        if (mask == 0xfffe0000.toInt()) {
            // All parameters with defaults are present, invoke the constructor directly
            return DeploymentConfiguration(projectName, minSdkVersion, defaultAssistantLocation,
                    assistantSpeakingAnimation, assistantSize, assistantHighlightAnimation,
                    languageScreenGradient, assistantAnimation, languageItemHighlightColor,
                    languageTitleColor, supportedLanguages, assistantGender, assistantElevation,
                    isDisable_assistant, showLanguageSelector, fontUrl, assistantImage)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DeploymentConfiguration> =
                this.constructorRef ?: DeploymentConfiguration::class.java.getDeclaredConstructor(
                    String::class.java, Double::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaObjectType, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The parameter types looked up above must match the constructor's order exactly,
            // ending with a primitive Int and the marker type. Here the mask goes in that Int
            // slot, and its set bits tell the constructor which parameters to replace with their
            // declared defaults; null fills the marker slot, which only distinguishes this
            // constructor's signature.
            return localConstructor.newInstance(projectName, minSdkVersion, defaultAssistantLocation,
                    assistantSpeakingAnimation, assistantSize, assistantHighlightAnimation,
                    languageScreenGradient, assistantAnimation, languageItemHighlightColor,
                    languageTitleColor, supportedLanguages, assistantGender, assistantElevation,
                    isDisable_assistant, showLanguageSelector, fontUrl, assistantImage, mask,
                    null)
        }
    }

    /**
     * Rejects a null value instead of writing JSON null, so callers needing null output must wrap
     * the adapter with nullSafe. Writes all 17 keys in a fixed order through the same sub-adapters
     * fromJson uses; whether keys with null values appear depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, value_: DeploymentConfiguration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
        // assistantElevation is written under cva_elevation, the same key fromJson reads it from.
        nullableStringAdapter.toJson(writer, value_.assistantElevation)
        writer.name("disable_assistant")
        booleanAdapter.toJson(writer, value_.isDisable_assistant)
        writer.name("show_language_selector")
        nullableBooleanAdapter.toJson(writer, value_.showLanguageSelector)
        writer.name("font_url")
        nullableStringAdapter.toJson(writer, value_.fontUrl)
        writer.name("assistant_image")
        nullableStringAdapter.toJson(writer, value_.assistantImage)
        writer.endObject()
    }
}
