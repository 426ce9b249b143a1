/*
 * Converts ScreenInteractions to and from JSON objects through Moshi, mapping six keys onto the
 * six constructor properties. Reading walks the object key by key and matches each name against a
 * prebuilt options table. It rejects JSON null values, skips unknown keys and records in a bitmask
 * which properties arrived. When every key is present the constructor is called directly.
 * Otherwise the Kotlin defaults constructor is found once by reflection, cached, and given the
 * mask so that absent properties take their declared defaults. Writing emits all six keys in a
 * fixed order.
 */
package com.fenbevik.sdk.internal.data.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScreenInteractionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScreenInteractions>() {
    /**
     * The key order here fixes the indexes that selectName returns, and the when branches and mask
     * bits in fromJson depend on those indexes. Reordering the keys means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "screen",
            "state", "elementId", "audio_translations_group_id", "index")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

    /**
     * Caches the defaults constructor. Volatile makes a lookup done on one thread visible to other
     * threads, though concurrent first calls may each do the lookup themselves.
     */
    @Volatile
    private var constructorRef: Constructor<ScreenInteractions>? = null

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ScreenInteractions").append(')')
    }

    public override fun fromJson(reader: JsonReader): ScreenInteractions {
        var id: String? = null
        var screen: String? = null
        var state: String? = null
        var elementId: String? = null
        var audio_translations_group_id: String? = null
        // This value matters only when index arrives. If index is absent, bit 5 stays set and the
        // 0 passed below is replaced by the default of -1.
        var index: Int? = 0
        // A set bit marks a property not yet read. Bit n matches option index n, so reading a key
        // clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options, or -1 for any other name.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    screen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screen",
                            "screen", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                            "state", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    elementId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementId",
                            "elementId", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    audio_translations_group_id = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("audio_translations_group_id",
                            "audio_translations_group_id", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index",
                            "index", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equality holds only when all of the low six bits are cleared, meaning every key was
        // present. For example, {"id":"a","index":3} clears bits 0 and 5 and leaves 0xffffffde.
        // The reflective path then runs, and screen, state, elementId and
        // audio_translations_group_id default to empty strings.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ScreenInteractions(
                id = id!!,
                screen = screen!!,
                state = state!!,
                elementId = elementId!!,
                audio_translations_group_id = audio_translations_group_id!!,
                index = index!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ScreenInteractions> =
                this.constructorRef ?: ScreenInteractions::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also
                { this.constructorRef = it }
            // The arguments are the six values, then the mask naming which values to replace with
            // defaults, then a null marker. Absent strings are passed as null and replaced because
            // their bits are still set.
            return localConstructor.newInstance(id, screen, state, elementId, audio_translations_group_id, index,
                    mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ScreenInteractions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written whatever their values, so the output holds every key that
        // fromJson reads. Values such as an index of -1 therefore come back unchanged.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("screen")
        stringAdapter.toJson(writer, value_.screen)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("elementId")
        stringAdapter.toJson(writer, value_.elementId)
        writer.name("audio_translations_group_id")
        stringAdapter.toJson(writer, value_.audio_translations_group_id)
        writer.name("index")
        intAdapter.toJson(writer, value_.index)
        writer.endObject()
    }
}
