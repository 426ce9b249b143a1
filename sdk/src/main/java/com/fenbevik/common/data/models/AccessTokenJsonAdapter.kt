/*
 * Reads and writes AccessToken as a JSON object through Moshi, mapping nine JSON names to its
 * properties. fromJson matches names by index against options and records in a bitmask which
 * properties appeared. When all nine appeared, it calls the normal constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor, which it finds by reflection and caches. toJson writes
 * every property back under its JSON name.
 */
package com.fenbevik.common.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds one adapter per value type, shared by every property of that type, so the string adapter
 * serves all six string fields.
 */
class AccessTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccessToken>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * deployment_id through 8 for type, or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deployment_id", "fresh", "iat",
      "jti", "nbf", "project_id", "role", "sub", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deploymentId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "fresh")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "iat")

  /**
   * Caches the defaults constructor after its first reflective lookup; Volatile makes a value
   * stored by one thread visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<AccessToken>? = null

  /**
   * Capacity 33 is exactly the length of the built text, GeneratedJsonAdapter(AccessToken).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AccessToken").append(')') }

  override fun fromJson(reader: JsonReader): AccessToken {
    var `deploymentId`: String? = null
    var fresh: Boolean = false
    var `iat`: Int = 0
    var `jti`: String? = null
    var `nbf`: Int = 0
    var `projectId`: String? = null
    var `role`: String? = null
    var `sub`: String? = null
    var `type`: String? = null
    // All bits start set, and each property read clears its own bit, so a set bit among the low
    // nine marks an absent property that must take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          `deploymentId` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deploymentId",
              "deployment_id", reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          // A JSON null for any known property, even a primitive one, throws instead of falling
          // back to the default.
          fresh = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fresh", "fresh",
              reader)
          mask0 = mask0 and 0x02.inv()
        }
        2 -> {
          `iat` = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iat", "iat", reader)
          mask0 = mask0 and 0x04.inv()
        }
        3 -> {
          `jti` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jti", "jti",
              reader)
          mask0 = mask0 and 0x08.inv()
        }
        4 -> {
          `nbf` = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nbf", "nbf", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          `projectId` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("projectId",
              "project_id", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          `role` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
              reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          `sub` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sub", "sub",
              reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          `type` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0x100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals -1 with the low nine bits cleared, which happens only when all nine names
    // appeared, so the non-null assertions below hold; a repeated name keeps its last value.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AccessToken(
          `deploymentId` = `deploymentId`!!,
          fresh = fresh,
          `iat` = `iat`,
          `jti` = `jti`!!,
          `nbf` = `nbf`,
          `projectId` = `projectId`!!,
          `role` = `role`!!,
          `sub` = `sub`!!,
          `type` = `type`!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (DefaultConstructorMarker is the last parameter)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AccessToken> = this.constructorRef ?:
          AccessToken::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults; for
      // example, JSON with only iat and sub gives mask0 = -1 and ~0x04 and ~0x80, so the other
      // seven arguments, nulls or zeros here, are ignored. The trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          `deploymentId`,
          fresh,
          `iat`,
          `jti`,
          `nbf`,
          `projectId`,
          `role`,
          `sub`,
          `type`,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all nine names in the same order on every call, default values included, so the output
   * never leaves out a property.
   */
  override fun toJson(writer: JsonWriter, value_: AccessToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deployment_id")
    stringAdapter.toJson(writer, value_.deploymentId)
    writer.name("fresh")
    booleanAdapter.toJson(writer, value_.fresh)
    writer.name("iat")
    intAdapter.toJson(writer, value_.iat)
    writer.name("jti")
    stringAdapter.toJson(writer, value_.jti)
    writer.name("nbf")
    intAdapter.toJson(writer, value_.nbf)
    writer.name("project_id")
    stringAdapter.toJson(writer, value_.projectId)
    writer.name("role")
    stringAdapter.toJson(writer, value_.role)
    writer.name("sub")
    stringAdapter.toJson(writer, value_.sub)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
