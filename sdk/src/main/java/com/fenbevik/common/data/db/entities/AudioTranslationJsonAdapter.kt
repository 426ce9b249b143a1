/*
 * Converts AudioTranslation objects to and from JSON objects through Moshi. fromJson matches each
 * key against a fixed name table and reads its value with the adapter for that type. It also
 * clears one bit per key in a mask. The mask then decides between the plain constructor and a
 * reflectively found defaults constructor, which is cached after its first lookup. toJson writes
 * all eight properties back under the same keys that fromJson reads.
 */
package com.fenbevik.common.data.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AudioTranslationJsonAdapter(moshi: Moshi) : JsonAdapter<AudioTranslation>() {
  /**
   * selectName returns a name's index in this table, and index n maps to mask bit 1 shl n in
   * fromJson, so reordering these names breaks both the when branches and the mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "group_id",
      "language_id", "translation", "audio_file", "downloadStatus", "retryAttempts",
      "screen")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "translation")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "downloadStatus")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "retryAttempts")

  /**
   * Stays null until a fromJson call has some key missing. Concurrent first calls may each look
   * the constructor up and store an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<AudioTranslation>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AudioTranslation").append(')')
  }

  override fun fromJson(reader: JsonReader): AudioTranslation {
    var id: String? = null
    var groupId: String? = null
    var languageId: String? = null
    var translation: String? = null
    var audioFile: String? = null
    // The primitive slots start non-null so the reflective call can unbox them even when their key
    // is absent. The mask bit still makes the constructor use its own default.
    var downloadStatus: Boolean? = false
    var retryAttempts: Int? = 0
    var screen: String? = null
    // All bits set stands for every parameter being absent. Each matched key clears its own bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here throws JsonDataException naming both the property and the key rather
        // than leaving id unset. The other non-null properties below act the same way.
        0 -> {
          // @Json(name = "id") id: String
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          // @Json(name = "group_id") groupId: String
          groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
              "group_id", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          // @Json(name = "language_id") languageId: String
          languageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("languageId",
              "language_id", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          // @Json(name = "translation") translation: String?
          translation = nullableStringAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
        4 -> {
          // @Json(name = "audio_file") audioName: String?
          audioFile = nullableStringAdapter.fromJson(reader)
          mask = mask and (16.inv())
        }
        5 -> {
          // downloadStatus: Boolean
          downloadStatus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadStatus",
              "downloadStatus", reader)
          mask = mask and (32.inv())
        }
        6 -> {
          // retryAttempts: Int
          retryAttempts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retryAttempts",
              "retryAttempts", reader)
          mask = mask and (64.inv())
        }
        7 -> {
          // screen: String?
          screen = nullableStringAdapter.fromJson(reader)
          mask = mask and (128.inv())
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -256 is -1 with the low eight bits cleared, which happens only when all eight keys appeared.
    // If only "screen" is missing, mask ends as -1 and not 127, which is -128, so the reflective
    // branch runs with bit 128 set and screen takes its declared default.
    if (mask == -256) {
      // All parameters with defaults are set, invoke the constructor directly
      return AudioTranslation(
          id = id as String,
          groupId = groupId as String,
          languageId = languageId as String,
          translation = translation,
          audioName = audioFile,
          downloadStatus = downloadStatus as Boolean,
          retryAttempts = retryAttempts as Int,
          screen = screen
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AudioTranslation::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask marks which arguments the constructor replaces with defaults. The trailing null
      // fills the marker parameter that only sets this constructor's signature apart.
      return localConstructor.newInstance(
          id,
          groupId,
          languageId,
          translation,
          audioFile,
          downloadStatus,
          retryAttempts,
          screen,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AudioTranslation?) {
    // Null input is rejected here. Nullable values must go through an adapter wrapped with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("group_id")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("language_id")
    stringAdapter.toJson(writer, value_.languageId)
    // The three nullable properties go through the nullable adapter. Whether a null value still
    // emits its key depends on the writer's serializeNulls setting.
    writer.name("translation")
    nullableStringAdapter.toJson(writer, value_.translation)
    // audioName is written under "audio_file", the key that fromJson reads into the audioName
    // argument, so the value survives a round trip.
    writer.name("audio_file")
    nullableStringAdapter.toJson(writer, value_.audioName)
    writer.name("downloadStatus")
    booleanAdapter.toJson(writer, value_.downloadStatus)
    writer.name("retryAttempts")
    intAdapter.toJson(writer, value_.retryAttempts)
    writer.name("screen")
    nullableStringAdapter.toJson(writer, value_.screen)
    writer.endObject()
  }
}
