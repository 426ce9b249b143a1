/*
 * Converts AudioTranslationResponse to and from a JSON object with the keys resources_link,
 * audio_translations, ensure and delete. Reading matches each key against a prebuilt option table
 * and decodes its value with a delegate adapter obtained from the supplied Moshi. It also clears
 * one bit of an int mask for each property seen. The mask then picks between the plain
 * constructor, when all four keys arrived, and a reflective defaults constructor that is looked up
 * once and cached. Writing always emits all four keys in the same fixed order.
 */
package com.fenbevik.common.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.fenbevik.common.data.db.entities.AudioTranslation
import java.lang.reflect.Constructor

class AudioTranslationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AudioTranslationResponse>() {

    /**
     * selectName returns a key's position in this list, so this order must match the 0 to 3
     * branches in fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resources_link",
        "audio_translations",
        "ensure",
        "delete"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "baseUrl")

    private val listOfAudioTranslationAdapter: JsonAdapter<List<AudioTranslation>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AudioTranslation::class.java),
            emptySet(),
            "data"
        )

    /**
     * Shared by the ensure and delete keys, since both hold lists of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "ensureList"
        )

    /**
     * Holds the cached defaults constructor; concurrent first calls may each look it up, and the
     * last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<AudioTranslationResponse>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("AudioTranslationResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AudioTranslationResponse {
        var baseUrl: String? = null
        var data: List<AudioTranslation>? = null
        var ensureList: List<String>? = null
        var deleteList: List<String>? = null
        // Bits 0 to 3 stand for baseUrl, data, ensureList and deleteList, and a set bit means that
        // key was not read. For example, reading only resources_link and ensure clears bits 0 and
        // 2 of -1, which gives -6 and leaves bits 1 and 3 set.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a known key throws rather than falling back to a default,
                    // and a repeated key overwrites the earlier value.
                    baseUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("baseUrl", "resources_link", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    data = listOfAudioTranslationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "audio_translations", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    ensureList = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ensureList", "ensure", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    deleteList = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deleteList", "delete", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()

        // All four properties were read; no defaults are needed.
        if (mask == -16) {
            return AudioTranslationResponse(
                baseUrl = baseUrl!!,
                data = data!!,
                ensureList = ensureList!!,
                deleteList = deleteList!!
            )
        }

        // Some properties are missing: use the synthetic defaults constructor with the mask.
        return (constructorRef ?: AudioTranslationResponse::class.java
            .getDeclaredConstructor(
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { constructorRef = it }
        ).newInstance(baseUrl, data, ensureList, deleteList, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AudioTranslationResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("resources_link")
        stringAdapter.toJson(writer, value_.baseUrl)
        writer.name("audio_translations")
        listOfAudioTranslationAdapter.toJson(writer, value_.data)
        writer.name("ensure")
        listOfStringAdapter.toJson(writer, value_.ensureList)
        writer.name("delete")
        listOfStringAdapter.toJson(writer, value_.deleteList)
        writer.endObject()
    }
}
