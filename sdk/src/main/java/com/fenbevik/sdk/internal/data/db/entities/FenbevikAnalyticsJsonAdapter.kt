/*
 * Converts FenbevikAnalytics objects to and from JSON objects with Moshi, mapping snake_case keys
 * such as device_id onto the class's properties. fromJson matches each key by its position in a
 * fixed options table and records in a bit mask which of the thirteen constructor parameters were
 * read. It then calls either the plain constructor or a reflective defaulting constructor, cached
 * after first use, that lets the class supply values for absent keys. customer_id, deployment_id
 * and project_id are not constructor parameters, so they are assigned after construction, and only
 * when their key appeared. toJson writes every property in the same order, nullable ones included.
 */
package com.fenbevik.sdk.internal.data.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FenbevikAnalyticsJsonAdapter(moshi: Moshi) : JsonAdapter<FenbevikAnalytics>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches in fromJson and the mask bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventId", "timestamp", "comment",
      "device_id", "event_name", "screen_identifier", "selected_language", "session_id", "state",
      "device_info", "device_model", "device_product_name", "device_SDK_version", "customer_id",
      "deployment_id", "project_id")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "eventId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "comment")

  /**
   * Used for the non-nullable string properties; a null result is turned into an unexpected-null
   * error at each call site in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  /**
   * Volatile so a constructor looked up on one thread is visible to others; if two threads race,
   * each looks it up and the duplicate write is harmless.
   */
  @Volatile
  private var constructorRef: Constructor<FenbevikAnalytics>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FenbevikAnalytics").append(')') }

  override fun fromJson(reader: JsonReader): FenbevikAnalytics {
    // The Long locals start at 0L rather than null, so the defaulting constructor can unbox them
    // even when their key was absent; the mask makes it ignore these values.
    var eventId: Long? = 0L
    var timestamp: Long? = 0L
    var comment: String? = null
    var deviceId: String? = null
    var eventName: String? = null
    var screenIdentifier: String? = null
    var selectedLanguage: String? = null
    var sessionId: Long? = 0L
    var state: String? = null
    var deviceInfo: String? = null
    var deviceModel: String? = null
    var productName: String? = null
    var sdk: String? = null
    var customerId: String? = null
    // Each Set flag separates an explicit JSON null from a missing key, since both leave the local
    // null.
    var customerIdSet: Boolean = false
    var deploymentId: String? = null
    var deploymentIdSet: Boolean = false
    var projectId: String? = null
    var projectIdSet: Boolean = false

    // All bits start set; branches 0 to 12 clear bit i to mark parameter i as supplied. Reading
    // only eventId clears bit 0, leaving 0xfffffffe.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key.
          reader.skipValue()
        }
        0 -> {
          // A present but null value for a non-nullable property throws instead of falling back to
          // the default.
          eventId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "eventId",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          comment = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
              "device_id", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName",
              "event_name", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // screenIdentifier
          screenIdentifier = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // selectedLanguage
          selectedLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          sessionId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
              "session_id", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          state = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // deviceInfo
          deviceInfo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // deviceModel
          deviceModel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // productName
          productName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // sdk
          sdk = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // Not tracked in the mask because it is set after construction rather than passed in.
          customerId = nullableStringAdapter.fromJson(reader)
          customerIdSet = true
        }
        14 -> {
          deploymentId = nullableStringAdapter.fromJson(reader)
          deploymentIdSet = true
        }
        15 -> {
          projectId = nullableStringAdapter.fromJson(reader)
          projectIdSet = true
        }
      }
    }
    reader.endObject()
    // 0xffffe000 is all bits set except bits 0 to 12, so it means all thirteen parameters were
    // read and no defaults are needed.
    if (mask0 == 0xffffe000.toInt()) {
      // All parameters match the canonical generated constructor, so directly return
      return FenbevikAnalytics(
          eventId as Long,
          timestamp as Long,
          comment,
          deviceId as String,
          eventName as String,
          screenIdentifier,
          selectedLanguage,
          sessionId as Long,
          state,
          deviceInfo,
          deviceModel,
          productName,
          sdk
      ).apply {
          // Keeps the value the class initialized unless the key appeared, so a missing key keeps
          // it while an explicit null overwrites it.
          this.customerId = if (customerIdSet) customerId else this.customerId
          this.deploymentId = if (deploymentIdSet) deploymentId else this.deploymentId
          this.projectId = if (projectIdSet) projectId else this.projectId
      }
    } else {
      // A parameter defaulted or was missing, call the constructor with defaulting
      val localConstructorRef = this.constructorRef
      val localConstructor = if (localConstructorRef == null) {
        // Kotlin's defaulting constructor takes the thirteen parameters, then an int mask and a
        // marker-typed parameter.
        this.constructorRef = FenbevikAnalytics::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            Long::class.javaPrimitiveType, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef!!
      }
      else {
        localConstructorRef
      }
      // Set bits in mask0 tell the constructor which parameters to replace with defaults. If only
      // comment is missing, mask0 is 0xffffe004, and bit 2 makes comment take its default. Bits
      // above 12 match no parameter. Null fills the marker slot.
      val createdInstance = localConstructor.newInstance(eventId,
          timestamp,
          comment,
          deviceId,
          eventName,
          screenIdentifier,
          selectedLanguage,
          sessionId,
          state,
          deviceInfo,
          deviceModel,
          productName,
          sdk,
          mask0,
          null)
        // Same post-construction assignment as the direct path, applied to the reflectively
        // created instance.
        return createdInstance.apply {
            this.customerId = if (customerIdSet) customerId else this.customerId
            this.deploymentId = if (deploymentIdSet) deploymentId else this.deploymentId
            this.projectId = if (projectIdSet) projectId else this.projectId
        }
    }
  }

  /**
   * Accepts only non-null values; wrapping the adapter with nullSafe handles null before this
   * method is reached.
   */
  override fun toJson(writer: JsonWriter, value_: FenbevikAnalytics?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventId")
    longAdapter.toJson(writer, value_.eventId)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("device_id")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("event_name")
    stringAdapter.toJson(writer, value_.eventName)
    writer.name("screen_identifier")
    nullableStringAdapter.toJson(writer, value_.screenIdentifier)
    writer.name("selected_language")
    nullableStringAdapter.toJson(writer, value_.selectedLanguage)
    writer.name("session_id")
    longAdapter.toJson(writer, value_.sessionId)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("device_info")
    nullableStringAdapter.toJson(writer, value_.deviceInfo)
    writer.name("device_model")
    nullableStringAdapter.toJson(writer, value_.deviceModel)
    writer.name("device_product_name")
    nullableStringAdapter.toJson(writer, value_.productName)
    writer.name("device_SDK_version")
    nullableStringAdapter.toJson(writer, value_.sdk)
    // The three post-construction properties are written last, after every constructor field.
    writer.name("customer_id")
    nullableStringAdapter.toJson(writer, value_.customerId)
    writer.name("deployment_id")
    nullableStringAdapter.toJson(writer, value_.deploymentId)
    writer.name("project_id")
    nullableStringAdapter.toJson(writer, value_.projectId)
    writer.endObject()
  }
}
