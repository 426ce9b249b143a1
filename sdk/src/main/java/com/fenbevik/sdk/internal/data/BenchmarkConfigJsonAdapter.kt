/*
 * Converts BenchmarkConfig to and from a JSON object of five booleans through Moshi. While
 * reading, fromJson clears one bit in a mask for each field it sees. If all five fields were
 * present, it calls the constructor directly. Otherwise it calls the Kotlin default-argument
 * constructor by reflection, so missing fields take their declared default of true. toJson writes
 * all five fields, and the reflected constructor is cached after its first lookup.
 */
package com.fenbevik.sdk.internal.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BenchmarkConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BenchmarkConfig>() {
  /**
   * selectName returns an index into this list, and the when branches in fromJson depend on that
   * order, so reordering the names changes which field gets set.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assistant_show",
      "download_speed_avg", "first_start", "sync_call", "fenbevik_init")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "assistantShow")

  @Volatile
  private var constructorRef: Constructor<BenchmarkConfig>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BenchmarkConfig").append(')') }

  override fun fromJson(reader: JsonReader): BenchmarkConfig {
    var assistantShow: Boolean = false
    var downloadSpeedAvg: Boolean = false
    var firstStart: Boolean = false
    var syncCall: Boolean = false
    var fenbevikInit: Boolean = false
    // The mask starts with every bit set. Seeing assistant_show clears bit 0, and so on up to
    // fenbevik_init, which clears bit 4. Any bit still set tells the default constructor to use
    // that field's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // When a key appears twice, the last value wins, and its bit is simply cleared again.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default.
          assistantShow = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("assistantShow", "assistant_show", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          downloadSpeedAvg = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("downloadSpeedAvg", "download_speed_avg", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          firstStart = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("firstStart", "first_start", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          syncCall = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("syncCall", "sync_call", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          fenbevikInit = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fenbevikInit", "fenbevik_init", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xffffffe0 is -1 with its low five bits cleared, which means every field was
    // present. With only first_start and sync_call present, the mask is 0xfffffff3, so the
    // reflective path runs.
    if (mask0 == 0xffffffe0.toInt()) {
      return BenchmarkConfig(
          assistantShow = assistantShow,
          downloadSpeedAvg = downloadSpeedAvg,
          firstStart = firstStart,
          syncCall = syncCall,
          fenbevikInit = fenbevikInit
      )
    } else {
      // Two threads making their first call at the same moment may both look up the constructor;
      // both get the same constructor, so either stored result works.
      val localConstructor: Constructor<BenchmarkConfig> = this.constructorRef ?:
          BenchmarkConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // For fields whose mask bit is still set, the false placeholders are ignored in favour of
      // the defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          assistantShow,
          downloadSpeedAvg,
          firstStart,
          syncCall,
          fenbevikInit,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BenchmarkConfig?) {
    if (value_ == null) {
      // A null value is rejected here; writing nulls requires wrapping this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assistant_show")
    booleanAdapter.toJson(writer, value_.assistantShow)
    writer.name("download_speed_avg")
    booleanAdapter.toJson(writer, value_.downloadSpeedAvg)
    writer.name("first_start")
    booleanAdapter.toJson(writer, value_.firstStart)
    writer.name("sync_call")
    booleanAdapter.toJson(writer, value_.syncCall)
    writer.name("fenbevik_init")
    booleanAdapter.toJson(writer, value_.fenbevikInit)
    writer.endObject()
  }
}
