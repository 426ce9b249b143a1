/*
 * Converts SandboxAudioTranslation to and from a JSON object with Moshi. Reading matches each key
 * against a fixed option list, decodes its value with a per-type delegate adapter and clears one
 * mask bit. The mask then picks between the plain constructor and the reflective one that fills
 * defaults. Writing emits the fields under the same keys.
 */
package com.fenbevik.common.data.api.models.sandbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.fenbevik.common.data.db.entities.AudioTranslation
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
class SandboxAudioTranslationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SandboxAudioTranslation>() {
  /**
   * Option indexes 0 to 3 are the cases in fromJson and the bit positions in its mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resources_link",
      "audio_translations", "ensure", "delete")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "baseUrl")

  private val nullableListOfAudioTranslationAdapter: JsonAdapter<List<AudioTranslation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AudioTranslation::class.java),
      emptySet(), "data")

  /**
   * Shared by both the ensure and delete lists.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "ensureList")

  /**
   * Looked up on the first read that misses a key, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<SandboxAudioTranslation>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SandboxAudioTranslation").append(')')
    }

  override fun fromJson(reader: JsonReader): SandboxAudioTranslation {
    var baseUrl: String? = null
    var data: List<AudioTranslation>? = null
    var ensureList: List<String>? = null
    var deleteList: List<String>? = null
    // Starts with all bits set; bits 0 to 3 mark baseUrl, data, ensureList and deleteList as still
    // missing.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          baseUrl = nullableStringAdapter.fromJson(reader)
          // Cleared even when the value is JSON null, so a present null is kept rather than
          // replaced by the default.
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          data = nullableListOfAudioTranslationAdapter.fromJson(reader)
          mask = mask and (0xfffffffd).toInt()
        }
        2 -> {
          ensureList = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and (0xfffffffb).toInt()
        }
        3 -> {
          deleteList = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and (0xfffffff7).toInt()
        }
      }
    }
    reader.endObject()
    // The low four bits are clear only when all four keys appeared.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SandboxAudioTranslation(
        baseUrl,
        data,
        ensureList,
        deleteList
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SandboxAudioTranslation> = this.constructorRef ?:
          SandboxAudioTranslation::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set mask bits tell the constructor which arguments to replace with defaults: with only
      // resources_link present, mask is 0xfffffffe, so data, ensureList and deleteList become
      // empty lists. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          baseUrl,
          data,
          ensureList,
          deleteList,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SandboxAudioTranslation?) {
    // Null values are rejected here; callers needing null output wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resources_link")
    nullableStringAdapter.toJson(writer, value.baseUrl)
    writer.name("audio_translations")
    nullableListOfAudioTranslationAdapter.toJson(writer, value.data)
    writer.name("ensure")
    nullableListOfStringAdapter.toJson(writer, value.ensureList)
    writer.name("delete")
    nullableListOfStringAdapter.toJson(writer, value.deleteList)
    writer.endObject()
  }
}
