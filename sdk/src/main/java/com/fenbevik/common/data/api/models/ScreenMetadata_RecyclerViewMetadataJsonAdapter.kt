/*
 * Reads and writes RecyclerViewMetadata, whose two fields are both required. fromJson collects
 * parent_name and child_index in any order and skips other keys. It builds the object only after
 * the whole JSON object is consumed.
 */
package com.fenbevik.common.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.fenbevik.common.data.api.models.ScreenMetadata.RecyclerViewMetadata

class ScreenMetadata_RecyclerViewMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<RecyclerViewMetadata>() {

  private val options: JsonReader.Options = JsonReader.Options.of("parent_name", "child_index")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "parentName")

    /**
     * Primitive int adapter, so child_index must be a JSON number.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "childIndex")

  override fun fromJson(reader: JsonReader): RecyclerViewMetadata {
    var parentName: String? = null
    var childIndex: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for either field throws unexpectedNull right away, naming both the Kotlin
        // and the JSON name.
        0 -> parentName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentName", "parent_name", reader)
        1 -> childIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childIndex", "child_index", reader)
      }
    }
    // Absence is only checked after endObject, so a missing key throws missingProperty rather than
    // unexpectedNull.
    reader.endObject()
    return RecyclerViewMetadata(
      parentName = parentName ?: throw Util.missingProperty("parentName", "parent_name", reader),
      childIndex = childIndex ?: throw Util.missingProperty("childIndex", "child_index", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecyclerViewMetadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parent_name")
    stringAdapter.toJson(writer, value_.parentName)
    writer.name("child_index")
    intAdapter.toJson(writer, value_.childIndex)
    writer.endObject()
  }

  /**
   * 57 = 21 for the prefix + 35 for the type name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(")
      append("ScreenMetadata.RecyclerViewMetadata")
      append(')')
    }
}
