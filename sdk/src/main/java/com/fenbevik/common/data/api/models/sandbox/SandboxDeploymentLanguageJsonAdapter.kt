/*
 * Reads and writes SandboxDeploymentLanguage as an object with one "data" key that holds a list of
 * Datum, using a list adapter that Moshi builds for that parameterized type. Unlike a required
 * field, the list may be JSON null. fromJson only records in a bitmask whether the key appeared,
 * and that mask decides between the direct constructor and the reflective defaults constructor
 * cached in constructorRef.
 */
package com.fenbevik.common.data.api.models.sandbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** ADAPTER for [SandboxDeploymentLanguage] JSON response. */

class SandboxDeploymentLanguageJsonAdapter(moshi: Moshi) :
  JsonAdapter<SandboxDeploymentLanguage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")
  // Dependencies for SandboxDeploymentLanguage
  private val nullableListOfDatumAdapter: JsonAdapter<List<SandboxDeploymentLanguage.Datum>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SandboxDeploymentLanguage.Datum::class.java), emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<SandboxDeploymentLanguage>? = null

   override fun fromJson(reader: JsonReader): SandboxDeploymentLanguage {
    reader.beginObject()
    var mask0 = -1
      var data: List<SandboxDeploymentLanguage.Datum>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null yields a null list and is accepted; bit 0 is still cleared.
          data = nullableListOfDatumAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
          -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"data":null} gives mask -2 and uses the direct constructor, while {} leaves
    // the mask at -1, so the defaults constructor fills data with its declared null.
    if (mask0 == -2) {
      return SandboxDeploymentLanguage(
          data = data
      )
    } else {
      // Kotlin's synthetic constructor takes the field, the mask and a marker. It is looked up
      // once and kept in the volatile field so that other threads see it.
      val localConstructor: Constructor<SandboxDeploymentLanguage> =
          this.constructorRef ?: SandboxDeploymentLanguage::class.java.getDeclaredConstructor(
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          data,
          mask0,
          null)
    }
  }

   override fun toJson(writer: JsonWriter, language: SandboxDeploymentLanguage?) {
    if (language == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfDatumAdapter.toJson(writer, language.data)
    writer.endObject()
  }

  /**
   * 47 is the exact length of "GeneratedJsonAdapter(SandboxDeploymentLanguage)".
   */
  override fun toString(): String =  buildString(47) {
    append("GeneratedJsonAdapter(").append("SandboxDeploymentLanguage")
        .append(')')
  }
}
