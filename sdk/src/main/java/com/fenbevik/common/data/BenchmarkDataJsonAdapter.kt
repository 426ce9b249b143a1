/*
 * Converts BenchmarkData to and from a JSON object with keys eventName and value, using a String
 * adapter and a primitive Long adapter taken from the given Moshi. Reading matches keys by index
 * against a fixed options table, skips unknown keys, and throws on null or absent fields. Writing
 * rejects a null object and writes both keys in a fixed order.
 */
package com.fenbevik.common.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [BenchmarkData]; both properties are required.
 */
class BenchmarkDataJsonAdapter(moshi: Moshi) : JsonAdapter<BenchmarkData>() {

    /**
     * Index order must match the when branches in fromJson: 0 is eventName, 1 is value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventName", "value")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventName")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "value")

    override fun fromJson(reader: JsonReader): BenchmarkData {
        var eventName: String? = null
        var value: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unknown key, so that name and its value are skipped and
            // the loop goes on.
            when (reader.selectName(options)) {
                0 -> eventName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("eventName", "eventName", reader)
                1 -> value = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A key seen twice keeps its last value, and a key never seen throws missingProperty.
        return BenchmarkData(
            eventName = eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BenchmarkData?) {
        // Null is rejected rather than written as JSON null, and nullSafe deals with null before
        // this adapter runs.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("eventName"); stringAdapter.toJson(writer, value.eventName)
        writer.name("value"); longAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BenchmarkData)"
}
