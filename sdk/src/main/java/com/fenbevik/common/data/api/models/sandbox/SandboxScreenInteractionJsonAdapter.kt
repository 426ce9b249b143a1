/*
 * Reads and writes the JSON form of SandboxScreenInteraction, an object with a single "data" key
 * holding a list of SandboxScreenInteraction.Datum or null. While reading, fromJson tracks in a
 * bit mask whether "data" appeared. If it did, the Kotlin constructor is called directly. If it
 * did not, a reflective constructor is used so that the class's default for data applies. That
 * constructor is looked up once and kept in constructorRef for later calls.
 */
package com.fenbevik.common.data.api.models.sandbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SandboxScreenInteractionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SandboxScreenInteraction>() {
    /**
     * selectName returns index 0 when the next name is "data" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * This one adapter handles the list and its Datum elements in both directions, and it accepts
     * a JSON null for the whole list.
     */
    private val nullableListOfDatumAdapter: JsonAdapter<List<SandboxScreenInteraction.Datum>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SandboxScreenInteraction.Datum::class.java),
            emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<SandboxScreenInteraction>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SandboxScreenInteraction").append(')')
    }

    override fun fromJson(reader: JsonReader): SandboxScreenInteraction {
        var localData: List<SandboxScreenInteraction.Datum>? = null
        // Starts with every bit set, and a set bit means the parameter was absent. Reading "data"
        // clears bit 0, so the mask becomes -2, which is 0xfffffffe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localData = nullableListOfDatumAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit "data":
                    // null counts as present.
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its whole value, nested or not, are consumed so that the loop
                    // stays aligned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"data":[...]} or {"data":null} gives -2 and the direct call. {} keeps -1, so
        // bit 0 stays set and the defaults constructor fills in data.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SandboxScreenInteraction(
                data = localData
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SandboxScreenInteraction> =
                this.constructorRef ?:
                        SandboxScreenInteraction::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            // Only the first reflective lookup pays the cost, and later calls
                            // reuse the cached constructor.
                            this.constructorRef = it
                        }
            // The arguments are the raw value, the mask that marks which parameters get defaults,
            // and a null marker argument.
            return localConstructor.newInstance(
                localData,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: SandboxScreenInteraction?) {
        if (`value_` == null) {
            // Only a non-null object can be written, and callers that need null must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The "data" name is always written, and a null list is handed to the nullable adapter.
        nullableListOfDatumAdapter.toJson(writer, `value_`.data)
        writer.endObject()
    }
}
