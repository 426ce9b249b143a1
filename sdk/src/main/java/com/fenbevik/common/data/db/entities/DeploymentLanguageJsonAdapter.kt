/*
 * Converts DeploymentLanguage objects to and from JSON with Moshi. fromJson accepts keys in any
 * order, matches them against options, skips unknown keys, and records in a bitmask which of the
 * eight properties it found. It then builds the object with either the plain constructor or the
 * Kotlin defaults constructor, which it finds once by reflection and caches in constructorRef.
 * toJson writes all eight properties under their fixed keys. Non-nullable properties share one
 * String adapter, and nullable properties share another.
 */
package com.fenbevik.common.data.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeploymentLanguageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeploymentLanguage>() {
    /**
     * The position of each name is the index that selectName returns, and it must match the when
     * branches 0 to 7 in fromJson. Reordering this list means renumbering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "languageId",
        "langCode",
        "nativeText",
        "englishText",
        "chooseText",
        "audioType",
        "audioDataUrl",
    )
    /**
     * This adapter is used for every non-nullable property. A JSON null read through it becomes a
     * Kotlin null, which fromJson rejects with Util.unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The nullable properties englishText, audioType and audioDataUrl use this adapter, so a JSON
     * null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "englishText")
    @Volatile
    private var constructorRef: Constructor<DeploymentLanguage>? =
        null

    override fun fromJson(reader: JsonReader): DeploymentLanguage {
        // -1 has every bit set, so at the start every property is treated as missing and will take
        // its default.
        var mask0 = -1
        // Each local stays null until its key is read. This lets a missing key be told apart from
        // a present one, and the mask records that difference.
        var id: String? = null
        var languageId: String? = null
        var langCode: String? = null
        var nativeText: String? = null
        var englishText: String? = null
        var chooseText: String? = null
        var audioType: String? = null
        var audioDataUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its value, so it has no effect on
                    // the result.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    // When a non-nullable property holds an explicit JSON null, reading fails with
                    // an exception instead of falling back to the default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                    continue
                }

                1 -> {
                    languageId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("languageId", "languageId", reader)
                    mask0 = mask0 and 2.inv()
                    continue
                }

                2 -> {
                    langCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("langCode", "langCode", reader)
                    mask0 = mask0 and 4.inv()
                    continue
                }

                3 -> {
                    nativeText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nativeText", "nativeText", reader)
                    mask0 = mask0 and 8.inv()
                    continue
                }

                4 -> {
                    // An explicit null still counts as present and clears bit 16. The default is
                    // null as well, so the result is the same either way.
                    englishText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                    continue
                }

                5 -> {
                    chooseText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chooseText", "chooseText", reader)
                    mask0 = mask0 and 32.inv()
                    continue
                }

                6 -> {
                    audioType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                    continue
                }

                7 -> {
                    audioDataUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                    continue
                }
            }
        }
        // This consumes the closing brace, so the reader is positioned after the object for any
        // caller that keeps reading.
        reader.endObject()
        // Each field read clears one of the low 8 bits of mask0, starting from -1 (all bits
        // set). If all eight fields were present, the value is 0xFFFFFF00 and the plain
        // constructor can be called. Example: if only "audioType" is missing, bit 64 stays set.
        if (mask0 == 0xFFFFFF00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return DeploymentLanguage(
                id = id as String,
                languageId = languageId as String,
                langCode = langCode as String,
                nativeText = nativeText as String,
                englishText = englishText,
                chooseText = chooseText as String,
                audioType = audioType,
                audioDataUrl = audioDataUrl,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (defaults = bit set)
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: DeploymentLanguage::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
                .also { this.constructorRef = it }
            // Each bit still set in mask0 makes the synthetic constructor ignore the null passed
            // for that parameter and use its default instead. For example, if only "id" is
            // missing, mask0 is 0xFFFFFF01 and id becomes "". The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                id,
                languageId,
                langCode,
                nativeText,
                englishText,
                chooseText,
                audioType,
                audioDataUrl,
                mask0,
                null,
            )
        }
    }

    /**
     * A null value is rejected here, so wrapping the adapter with nullSafe() is needed to write
     * nulls. Keys are written in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: DeploymentLanguage?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("languageId")
        stringAdapter.toJson(writer, value_.languageId)

        writer.name("langCode")
        stringAdapter.toJson(writer, value_.langCode)

        writer.name("nativeText")
        stringAdapter.toJson(writer, value_.nativeText)

        writer.name("englishText")
        nullableStringAdapter.toJson(writer, value_.englishText)

        writer.name("chooseText")
        stringAdapter.toJson(writer, value_.chooseText)

        writer.name("audioType")
        nullableStringAdapter.toJson(writer, value_.audioType)

        writer.name("audioDataUrl")
        nullableStringAdapter.toJson(writer, value_.audioDataUrl)

        writer.endObject()
    }

    /**
     * The text is fixed and the same for every instance, with no property values in it.
     */
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(").append("DeploymentLanguage").append(')')
        }
}
