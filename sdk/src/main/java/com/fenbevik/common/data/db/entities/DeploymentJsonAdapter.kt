/*
 * Converts between JSON objects and Deployment instances, mapping six snake_case JSON names to the
 * Kotlin properties. fromJson reads keys in any order and records which ones appeared in a bit
 * mask. If all six appeared, it calls the Deployment constructor directly; otherwise it calls a
 * reflective default-argument constructor so that Deployment's own defaults fill the gaps. toJson
 * always writes all six fields in a fixed order.
 */
package com.fenbevik.common.data.db.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeploymentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Deployment>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "assistant_config_data",
      "deployment_language_version", "audio_translation_version", "screen_interaction_version",
      "benchmark_config_data")

  /**
   * Moshi supplies the Int adapter, which fails on a JSON null rather than returning 0.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "assistantConfigData")

  /**
   * The reflective constructor is looked up on the first incomplete object and reused after that;
   * two threads racing here may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Deployment>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Deployment").append(')') }

  override fun fromJson(reader: JsonReader): Deployment {
    var id: Int? = 0
    var assistantConfigData: String? = null
    var deploymentLanguageVersion: String? = null
    var audioTranslationVersion: String? = null
    var screenInteractionVersion: String? = null
    var benchmarkConfig: String? = null
    // All 32 bits start set, and reading field n clears bit n; a duplicate key overwrites the
    // value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, and that name and its whole value are
      // skipped.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails the whole parse instead of being treated as a missing key.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          assistantConfigData = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("assistantConfigData", "assistant_config_data", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          deploymentLanguageVersion = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("deploymentLanguageVersion", "deployment_language_version",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          audioTranslationVersion = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("audioTranslationVersion", "audio_translation_version", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          screenInteractionVersion = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("screenInteractionVersion", "screen_interaction_version", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          benchmarkConfig = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("benchmarkConfig", "benchmark_config_data", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only six cleared low bits give 0xffffffc0. With just "id" and "assistant_config_data"
    // present, mask0 is 0xfffffffc, so the reflective branch runs.
    if (mask0 == 0xffffffc0.toInt()) {
      return Deployment(
          id = id!!,
          assistantConfigData = assistantConfigData as String,
          deploymentLanguageVersion = deploymentLanguageVersion as String,
          audioTranslationVersion = audioTranslationVersion as String,
          screenInteractionVersion = screenInteractionVersion as String,
          benchmarkConfig = benchmarkConfig as String
      )
    } else {
      // This signature is Kotlin's synthetic default-argument constructor: six fields, the int
      // mask, and a marker passed as null.
      val localConstructor: Constructor<Deployment> = this.constructorRef ?:
          Deployment::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(id, assistantConfigData, deploymentLanguageVersion,
          audioTranslationVersion, screenInteractionVersion, benchmarkConfig, mask0, null)
    }
  }

  /**
   * A null value throws, and Moshi's nullSafe() wrapper is needed to write null.
   */
  override fun toJson(writer: JsonWriter, value: Deployment?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("assistant_config_data")
    stringAdapter.toJson(writer, value.assistantConfigData)
    writer.name("deployment_language_version")
    stringAdapter.toJson(writer, value.deploymentLanguageVersion)
    writer.name("audio_translation_version")
    stringAdapter.toJson(writer, value.audioTranslationVersion)
    writer.name("screen_interaction_version")
    stringAdapter.toJson(writer, value.screenInteractionVersion)
    writer.name("benchmark_config_data")
    stringAdapter.toJson(writer, value.benchmarkConfig)
    writer.endObject()
  }
}
