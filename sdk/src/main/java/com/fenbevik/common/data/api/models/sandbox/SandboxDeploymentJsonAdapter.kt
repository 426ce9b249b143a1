/*
 * Converts between SandboxDeployment and a JSON object with a single "data" key, and hands the
 * nested value to a DeploymentData adapter obtained from Moshi. fromJson records in a bitmask
 * whether the key was read. That mask picks either the plain constructor or one found by
 * reflection that takes the mask, which is cached for later calls. toJson writes the same one-key
 * shape back.
 */
package com.fenbevik.common.data.api.models.sandbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** ADAPTER for [SandboxDeployment] JSON response. */

class SandboxDeploymentJsonAdapter(moshi: Moshi) : JsonAdapter<SandboxDeployment>() {
  /**
   * selectName returns index 0 for "data" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")
  @Volatile
  private var constructorRef: Constructor<SandboxDeployment>? = null

  private val deploymentDataAdapter: JsonAdapter<SandboxDeployment.DeploymentData> = moshi.adapter(SandboxDeployment.DeploymentData::class.java,
      emptySet(), "data")

  /**
   * The capacity 39 is the exact length of "GeneratedJsonAdapter(SandboxDeployment)".
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("SandboxDeployment").append(')')
  }

   override fun fromJson(reader: JsonReader): SandboxDeployment {
    // The mask starts with all bits set; clearing bit 0 after "data" is read turns -1 into -2.
    var mask0 = -1
    var data: SandboxDeployment.DeploymentData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for data is rejected here rather than stored.
          data = deploymentDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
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
    if (mask0 == -2) {
      return SandboxDeployment(
        data = data as SandboxDeployment.DeploymentData,
      )
    } else {
      // This branch runs only when "data" was absent, so bit 0 is still set. The lookup is cached
      // in the volatile field, and a race between threads at most repeats it.
      val localConstructor: Constructor<SandboxDeployment> =
          this.constructorRef ?: SandboxDeployment::class.java.getDeclaredConstructor(
          SandboxDeployment.DeploymentData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        data,
        mask0,
        null)
    }
  }

   override fun toJson(writer: JsonWriter, deployment: SandboxDeployment?) {
    if (deployment == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    deploymentDataAdapter.toJson(writer, deployment.data)
    writer.endObject()
  }
}
