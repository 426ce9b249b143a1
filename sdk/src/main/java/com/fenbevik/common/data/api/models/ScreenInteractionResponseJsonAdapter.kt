/*
 * Converts ScreenInteractionResponse to and from JSON for Moshi. fromJson reads "data" through a
 * list adapter and skips other keys. A bitmask records whether "data" appeared, and chooses
 * between the plain constructor and a cached reflective one that applies defaults. toJson writes
 * "data" back.
 */
package com.fenbevik.common.data.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ScreenInteractionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScreenInteractionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfDatumAdapter: JsonAdapter<List<ScreenInteractionResponse.Datum>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ScreenInteractionResponse.Datum::class.java), emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ScreenInteractionResponse>? = null

  /**
   * Capacity 47 is exactly 21 + 25 + 1 characters, the lengths of the three appended parts.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ScreenInteractionResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ScreenInteractionResponse {
    var data: List<ScreenInteractionResponse.Datum>? = null
    reader.beginObject()
    // Bit 0 is cleared once "data" has been read; a set bit means the default is used.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableListOfDatumAdapter.fromJson(reader)
          // Clearing bit 0 turns -1 into 0xfffffffe, the value checked after the loop.
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Skipping both the name and the value keeps the reader aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Taken whenever the key was present, even for "data": null, which passes null straight
    // through.
    return if (mask0 == 0xfffffffe.toInt()) {
      ScreenInteractionResponse(
          data = data
      )
    } else {
      // If the key is absent, the synthetic constructor gets the mask with bit 0 still set, so it
      // applies the declared default. The constructor is looked up once and then cached.
      val localConstructor: Constructor<ScreenInteractionResponse> = this.constructorRef ?:
          ScreenInteractionResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: ScreenInteractionResponse?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfDatumAdapter.toJson(writer, `value`.data)
    writer.endObject()
  }
}
