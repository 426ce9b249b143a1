/*
 * Converts DeploymentLanguage to and from JSON objects with Moshi. fromJson reads fields by name
 * into locals and tracks which ones were present in a bitmask. When every key was present, it
 * builds the object through the normal constructor. When some keys were absent, it uses Kotlin's
 * synthetic defaults constructor, found by reflection and cached. toJson writes all eight
 * properties in a fixed order.
 */
package com.fenbevik.sdk.internal.data.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class DeploymentLanguageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeploymentLanguage>() {
  /**
   * The index in this list is what selectName returns, so its order must match the when branches
   * below; -1 means an unknown name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "languageId", "langCode",
      "nativeText", "englishText", "chooseText", "audioType", "audioDataUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "englishText")

  /**
   * Holds the reflective constructor; it is volatile so a value set by one thread is seen by
   * others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DeploymentLanguage>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("DeploymentLanguage").append(')')
    }

  override fun fromJson(reader: JsonReader): DeploymentLanguage {
    var id: String? = null
    var languageId: String? = null
    var langCode: String? = null
    var nativeText: String? = null
    var englishText: String? = null
    var chooseText: String? = null
    var audioType: String? = null
    var audioDataUrl: String? = null
    // Bit i set means property i was not read, and each branch clears its bit; for example,
    // reading only id gives 0xFFFFFFFE.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
          continue
        }
        0 -> {
          // An explicit JSON null for a non-null property throws JsonDataException instead of
          // falling back to the default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          languageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languageId",
              "languageId", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          langCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("langCode",
              "langCode", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          nativeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nativeText",
              "nativeText", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // Nullable fields accept JSON null and still count as present, clearing their bit.
          englishText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          chooseText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chooseText",
              "chooseText", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          audioType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          audioDataUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
      }
    }
    reader.endObject()
    // All eight low bits cleared means every key appeared, and each non-null one was checked on
    // read, so the !! assertions below cannot fail.
    if (mask0 == 0xffffff00.toInt()) {
      return DeploymentLanguage(
        id = id!!,
        languageId = languageId!!,
        langCode = langCode!!,
        nativeText = nativeText!!,
        englishText = englishText,
        chooseText = chooseText!!,
        audioType = audioType,
        audioDataUrl = audioDataUrl,
      )
    }
    // The signature is the eight properties plus the mask and a marker; the synthetic constructor
    // uses defaults for each property whose mask bit is still set.
    val localConstructor = this.constructorRef ?:
        DeploymentLanguage::class.java.getDeclaredConstructor(String::class.java,
         String::class.java, String::class.java, String::class.java, String::class.java,
         String::class.java, String::class.java, String::class.java, Int::class.java,
         Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          @Suppress("INACCESSIBLE_TYPE")
          this.constructorRef = it
        }
    // Missing non-null properties are passed as null here, and their set bits make the constructor
    // replace those nulls with defaults.
    return localConstructor.newInstance(
      id,
      languageId,
      langCode,
      nativeText,
      englishText,
      chooseText,
      audioType,
      audioDataUrl,
      mask0,
      null,
    )
  }

  /**
   * A null value is rejected outright, and unknown keys skipped during fromJson are not written
   * back.
   */
  override fun toJson(writer: JsonWriter, value_: DeploymentLanguage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("languageId")
    stringAdapter.toJson(writer, value_.languageId)
    writer.name("langCode")
    stringAdapter.toJson(writer, value_.langCode)
    writer.name("nativeText")
    stringAdapter.toJson(writer, value_.nativeText)
    writer.name("englishText")
    nullableStringAdapter.toJson(writer, value_.englishText)
    writer.name("chooseText")
    stringAdapter.toJson(writer, value_.chooseText)
    writer.name("audioType")
    nullableStringAdapter.toJson(writer, value_.audioType)
    writer.name("audioDataUrl")
    nullableStringAdapter.toJson(writer, value_.audioDataUrl)
    writer.endObject()
  }
}
