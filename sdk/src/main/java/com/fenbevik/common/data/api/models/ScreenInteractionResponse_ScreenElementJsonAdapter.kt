/*
 * Converts JSON objects to ScreenInteractionResponse.ScreenElement and back with Moshi. fromJson
 * reads five known keys and skips the rest. It passes se_metadata to the ScreenMetadata adapter
 * and tracks the keys it saw in a bitmask. If all five appeared it calls the constructor directly;
 * otherwise it goes through the cached default-argument constructor so missing fields get their
 * defaults.
 */
package com.fenbevik.common.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.fenbevik.common.data.api.models.ScreenInteractionResponse.ScreenElement
import java.lang.reflect.Constructor

class ScreenInteractionResponse_ScreenElementJsonAdapter(moshi: Moshi) : JsonAdapter<ScreenElement>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
        "element_id", "element_label", "se_metadata")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "type")

    /**
     * Moshi resolves this to the polymorphic ScreenMetadata adapter, so se_metadata is decoded by
     * its se_type label.
     */
    private val nullableScreenMetadataAdapter: JsonAdapter<ScreenMetadata?> = moshi.adapter<ScreenMetadata?>(ScreenMetadata::class.java,
        emptySet(), "metadata")

    /**
     * Cached after the first reflective lookup; a race on the first call can only repeat that
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ScreenElement>? = null

    override fun fromJson(reader: JsonReader): ScreenElement {
        var id: String? = null
        var type: Int? = null
        var elementId: String? = null
        var elementLabel: String? = null
        var metadata: ScreenMetadata? = null
        // Each read field clears its bit; bits left set mark fields that take their default value
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Index order matches options: 0 id, 1 type, 2 element_id, 3 element_label, 4
            // se_metadata.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    type = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    elementId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    elementLabel = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    metadata = this.nullableScreenMetadataAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2, 4, 8 and 16 from -1 leaves -32, so this is true only when all five
        // keys were present; with element_label missing the mask is -24 and defaults are applied.
        if (mask == -32) {
            return ScreenElement(id, type, elementId, elementLabel, metadata)
        }
        var localConstructor: Constructor<ScreenElement>? = this.constructorRef
        return if (localConstructor == null) {
            // Parameter list is the five fields, the int mask and the DefaultConstructorMarker
            // that Kotlin adds to its default-argument constructor.
            localConstructor = ScreenElement::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaObjectType,
                String::class.java, String::class.java,
                ScreenMetadata::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
            localConstructor
        } else {
            localConstructor
        }.newInstance(id, type, elementId, elementLabel, metadata, mask, null)
    }

    /**
     * Emits the five properties in the same order and under the same names as options.
     */
    override fun toJson(writer: JsonWriter, value_: ScreenElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type")
        this.nullableIntAdapter.toJson(writer, value_.type)
        writer.name("element_id")
        this.nullableStringAdapter.toJson(writer, value_.elementId)
        writer.name("element_label")
        this.nullableStringAdapter.toJson(writer, value_.elementLabel)
        writer.name("se_metadata")
        this.nullableScreenMetadataAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }

    override fun toString(): String {
        // 61 = 21 prefix characters + 39 for the type name + 1 for the closing parenthesis.
        return buildString(61) {
            append("GeneratedJsonAdapter(")
                .append("ScreenInteractionResponse.ScreenElement")
                .append(')')
        }
    }
}
