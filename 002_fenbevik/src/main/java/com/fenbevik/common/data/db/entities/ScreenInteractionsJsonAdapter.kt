/*
 * Converts ScreenInteractions objects to and from JSON objects with nine named fields, using a
 * Moshi string adapter and an int adapter for the values. Reading matches each key against a fixed
 * options list and records which fields were present as cleared bits in an int mask. It then picks
 * a constructor: the plain one when every field was seen, otherwise a reflective one that takes
 * the mask and fills in defaults. Writing emits all nine fields in a fixed order, and the
 * reflected constructor is cached in a field shared across reads.
 */
package com.fenbevik.common.data.db.entities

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
   * Order matters: selectName returns the position in this list, so index 0 is "id" and 8 is
   * "elementName", matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "screen", "state",
      "elementId", "audio_translations_group_id", "index", "parent", "childPosition",
      "elementName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Adapter for primitive int, used for both index and childPosition.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "index")

  /**
   * Filled on the first read that lacks a field and reused afterwards; volatile so other threads
   * see the cached value, though two threads may each look it up once.
   */
  @Volatile
  private var constructorRef: Constructor<ScreenInteractions>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ScreenInteractions").append(')') }

  override fun fromJson(reader: JsonReader): ScreenInteractions {
    var id: String? = null
    var screen: String? = null
    var state: String? = null
    var elementId: String? = null
    var audio_translations_group_id: String? = null
    var index: Int? = 0
    var parent: String? = null
    var childPosition: Int? = 0
    var elementName: String? = null
    // Starts as all ones; reading a field clears that field's bit, from bit 0 for id through bit 8
    // for elementName.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options yield -1; the name and its whole value are skipped, so unknown
          // fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws, since every field is non-null; a repeated key overwrites
          // the earlier value.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          screen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screen", "screen",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          elementId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementId",
              "elementId", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          audio_translations_group_id = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("audio_translations_group_id", "audio_translations_group_id",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          parent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parent", "parent",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          childPosition = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childPosition",
              "childPosition", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          elementName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementName",
              "elementName", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 through 8 are all cleared, meaning all nine keys appeared. Example:
    // if "index" is absent, bit 5 stays set and mask0 is 0xfffffe20, so the else branch runs.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ScreenInteractions(
          id = id ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          screen = screen ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          state = state ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          elementId = elementId ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          audio_translations_group_id = audio_translations_group_id ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          index = index!!,
          parent = parent ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          childPosition = childPosition!!,
          elementName = elementName ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")
      )
    } else {
      // Looks up the constructor taking the nine values, then the mask int and the marker; set
      // mask bits tell it which arguments to replace with their declared defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ScreenInteractions> =
          this.constructorRef ?:
          ScreenInteractions::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also
              { this.constructorRef = it }
      // Missing strings are passed as null and missing ints as their initial 0; the constructor
      // replaces those slots because their mask bits are set.
      return localConstructor.newInstance(id, screen, state, elementId, audio_translations_group_id,
          index, parent, childPosition, elementName, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ScreenInteractions?) {
    // Null input throws; callers that need to write nulls must use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each field is written unconditionally, in the same order as the options list.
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
    writer.name("parent")
    stringAdapter.toJson(writer, value_.parent)
    writer.name("childPosition")
    intAdapter.toJson(writer, value_.childPosition)
    writer.name("elementName")
    stringAdapter.toJson(writer, value_.elementName)
    writer.endObject()
  }
}
