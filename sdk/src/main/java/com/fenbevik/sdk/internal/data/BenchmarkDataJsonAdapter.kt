/*
 * Converts BenchmarkData to and from a JSON object keyed "eventName" and "value", using Moshi's
 * String and Long adapters for the two fields. Reading accepts the keys in any order and builds
 * the object only after both have been seen.
 */
package com.fenbevik.sdk.internal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BenchmarkDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenchmarkData>() {
  /**
   * The index order here (0 for eventName, 1 for value) must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventName", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "value")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BenchmarkData").append(')') }

  override fun fromJson(reader: JsonReader): BenchmarkData {
    var eventName: String? = null
    var value__: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options, and that key and its value are skipped,
      // so extra fields do not fail parsing.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here rather than counting as absent.
        0 -> eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName",
            "eventName", reader)
        1 -> value__ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty; a repeated key keeps its last value.
    return BenchmarkData(
        eventName = eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
        value = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BenchmarkData?) {
    // Null input throws, so nulls need the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventName")
    stringAdapter.toJson(writer, value_.eventName)
    writer.name("value")
    longAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
