/*
 * Converts JSON objects to ScreenInteractionResponse.Datum and back using Moshi. fromJson matches
 * each key against a fixed option list and reads its value with one of the adapters built in the
 * constructor. It also records in a bitmask which of the seven keys appeared. When every key was
 * present it calls the Datum constructor directly; otherwise it uses Kotlin's default-argument
 * constructor, found by reflection and cached in constructorRef, so absent fields take their
 * declared defaults. toJson writes the seven properties back under the same keys.
 */
package com.fenbevik.common.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.fenbevik.common.data.api.models.ScreenInteractionResponse.Datum
import com.fenbevik.common.data.api.models.ScreenInteractionResponse.ScreenElement
import java.lang.reflect.Constructor

class ScreenInteractionResponse_DatumJsonAdapter(moshi: Moshi) : JsonAdapter<Datum>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches below
     * depend on this order: 0 is id and 6 is screen_element.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "screen",
        "content_state", "state", "index", "group_id", "screen_element")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "contentState")

    /**
     * group_id is the only key read through a non-null adapter, so an explicit JSON null for it is
     * rejected at the read below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "groupId")

    private val nullableScreenElementAdapter: JsonAdapter<ScreenElement?> = moshi.adapter<ScreenElement?>(ScreenElement::class.java,
        emptySet(), "screenElement")

    /**
     * Filled on the first fromJson call that needs defaults and reused after that; concurrent
     * first calls may each look the constructor up before one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<Datum>? = null

    override fun fromJson(reader: JsonReader): Datum {
        var id: String? = null
        var screen: String? = null
        var contentState: Int? = null
        var state: String? = null
        var index: Int? = null
        var groupId: String? = null
        var screenElement: ScreenElement? = null
        // Each read field clears its bit; bits left set mark fields that take their default value
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1 and are skipped with their values, so extra server
            // fields are ignored.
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
                    screen = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    contentState = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    state = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    index = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    // An explicit null throws here, but a missing group_id leaves groupId null
                    // with bit 32 still set, so the default-argument path supplies Datum's default
                    // instead.
                    groupId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "group_id", reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    screenElement = this.nullableScreenElementAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }
            }
        }
        reader.endObject()
        // -1 with the low seven bits cleared is -128, so this holds only when all seven keys were
        // read; for example, without index only 1+2+4+8+32+64 = 111 is cleared, giving -112, and
        // the reflective path runs.
        if (mask == -128) {
            @Suppress("UNCHECKED_CAST")
            return Datum(id, screen, contentState, state, index, groupId as String, screenElement)
        }
        var localConstructor: Constructor<Datum>? = this.constructorRef
        return if (localConstructor == null) {
            // The synthetic constructor takes the seven fields plus the int mask and a
            // DefaultConstructorMarker; set bits in mask tell it which arguments to replace with
            // defaults.
            localConstructor = Datum::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                Int::class.javaObjectType, String::class.java,
                Int::class.javaObjectType, String::class.java,
                ScreenElement::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
            localConstructor
        } else {
            localConstructor
        }.newInstance(id, screen, contentState, state, index, groupId, screenElement, mask, null)
    }

    /**
     * Writes every key in a fixed order; whether null values actually appear depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Datum?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value_.id)
        writer.name("screen")
        this.nullableStringAdapter.toJson(writer, value_.activity)
        writer.name("content_state")
        this.nullableIntAdapter.toJson(writer, value_.contentState)
        writer.name("state")
        this.nullableStringAdapter.toJson(writer, value_.state)
        writer.name("index")
        this.nullableIntAdapter.toJson(writer, value_.index)
        writer.name("group_id")
        this.stringAdapter.toJson(writer, value_.groupId)
        writer.name("screen_element")
        this.nullableScreenElementAdapter.toJson(writer, value_.screenElement)
        writer.endObject()
    }

    override fun toString(): String {
        // 53 is the exact length: 21 for the prefix, 31 for the type name and 1 for the closing
        // parenthesis.
        return buildString(53) {
            append("GeneratedJsonAdapter(")
                .append("ScreenInteractionResponse.Datum")
                .append(')')
        }
    }
}
