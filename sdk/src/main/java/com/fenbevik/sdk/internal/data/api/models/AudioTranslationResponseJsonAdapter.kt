/*
 * Converts AudioTranslationResponse to and from JSON, mapping the keys resources_link,
 * audio_translations, ensure and delete onto its four properties. The field adapters are fetched
 * from the Moshi instance once, at construction, and are reused for every call. fromJson records
 * in a bit mask which keys arrived. When all four are present it calls the plain constructor;
 * otherwise it calls a defaults-aware constructor found by reflection, so missing fields take
 * their Kotlin defaults. toJson always writes all four keys in a fixed order.
 */
package com.fenbevik.sdk.internal.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.fenbevik.sdk.internal.data.db.entities.AudioTranslation
import java.lang.reflect.Constructor

internal class AudioTranslationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AudioTranslationResponse>() {
    /**
     * The order of these names fixes the indices that selectName returns, and the when branches in
     * fromJson depend on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "resources_link", "audio_translations", "ensure", "delete"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "baseUrl"
    )

    private val listOfAudioTranslationAdapter: JsonAdapter<List<AudioTranslation>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AudioTranslation::class.java
            ), emptySet(), "data"
        )

    /**
     * This single adapter is shared by both ensure and delete, since each is a list of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "ensureList"
    )

    @Volatile
    private var constructorRef: Constructor<AudioTranslationResponse>? = null

    override fun toString(): String {
        val builder = StringBuilder(46)
        builder.append("GeneratedJsonAdapter(").append("AudioTranslationResponse").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): AudioTranslationResponse {
        var baseUrl: String? = null
        var data: List<AudioTranslation>? = null
        var ensureList: List<String>? = null
        var deleteList: List<String>? = null

        // Each property read clears its bit; -16 means all four were present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in options are skipped together with their values, so
                    // extra fields from the server are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected with an error that names the property and
                    // the key, instead of falling back to the default.
                    baseUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "baseUrl", "resources_link", reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    data = listOfAudioTranslationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_", "audio_translations", reader
                    )

                    mask = mask and 2.inv()
                }

                2 -> {
                    ensureList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ensureList", "ensure", reader
                    )

                    mask = mask and 4.inv()
                }

                3 -> {
                    deleteList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deleteList", "delete", reader
                    )

                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // For example, if the payload lacks only ensure, bits 0, 1 and 3 are cleared and mask ends
        // at -12, so the else branch runs.
        if (mask == -16) {
            @Suppress("UNCHECKED_CAST")
            return AudioTranslationResponse(
                baseUrl = baseUrl as String,
                data = data as List<AudioTranslation>,
                ensureList = ensureList as List<String>,
                deleteList = deleteList as List<String>
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                localConstructor = AudioTranslationResponse::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, List::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // The mask is passed after the values, and each bit still set tells the constructor to
            // use the declared default for that parameter; the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                baseUrl, data, ensureList, deleteList, mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AudioTranslationResponse?) {
        // A null value throws, so callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written even when the lists are empty, so reading this output back
        // takes the fast path with mask -16.
        writer.beginObject()
        writer.name("resources_link")
        stringAdapter.toJson(writer, value.baseUrl)
        writer.name("audio_translations")
        listOfAudioTranslationAdapter.toJson(writer, value.data)
        writer.name("ensure")
        listOfStringAdapter.toJson(writer, value.ensureList)
        writer.name("delete")
        listOfStringAdapter.toJson(writer, value.deleteList)
        writer.endObject()
    }
}
