/*
 * Converts SandboxDeployment.DeploymentData to and from a JSON object with five snake_case string
 * keys. Reading matches each key by its position in options, keeps the value in a local variable,
 * and clears one bit of a mask for each key seen. The mask then picks either the plain constructor
 * or a reflective call to Kotlin's defaults constructor. Writing emits all five keys in a fixed
 * order through the two delegated string adapters.
 */
package com.fenbevik.common.data.api.models.sandbox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SandboxDeployment_DeploymentDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SandboxDeployment.DeploymentData>() {
    /**
     * The key order here fixes the indexes that selectName returns, so the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "assistant_config_data", "deployment_language_version", "audio_translation_version",
        "screen_interaction_version", "benchmark_config_data"
    )

    /**
     * Used for the three version keys, where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "deploymentLanguageVersion")

    /**
     * Used for the two config keys, where a null read from it is rejected with unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "assistantConfigData")

    @Volatile
    private var constructorRef: Constructor<SandboxDeployment.DeploymentData>? = null

    override fun fromJson(reader: JsonReader): SandboxDeployment.DeploymentData {
        var assistantConfigData: String? = null
        var deploymentLanguageVersion: String? = null
        var audioTranslationVersion: String? = null
        var screenInteractionVersion: String? = null
        var benchmarkConfig: String? = null
        // Starts with all bits set. Bits 0 to 4 stand for the five keys in options order, and each
        // bit is cleared when its key is read. A key that appears twice keeps its last value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names that are not in options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    assistantConfigData = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("assistantConfigData", "assistant_config_data", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    deploymentLanguageVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    audioTranslationVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    screenInteractionVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    benchmarkConfig = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("benchmarkConfig", "benchmark_config_data", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // All five fields were present: use the primary constructor directly.
        return if (mask0 == 0xffffffe0.toInt()) {
            SandboxDeployment.DeploymentData(
                assistantConfigData = assistantConfigData!!,
                deploymentLanguageVersion = deploymentLanguageVersion,
                audioTranslationVersion = audioTranslationVersion,
                screenInteractionVersion = screenInteractionVersion,
                benchmarkConfig = benchmarkConfig!!,
            )
        } else {
            // Reached when any key was missing. For example, with only the two config keys
            // present, mask0 ends as 0xffffffee. Bits 1, 2 and 3 are still set, which tells the
            // constructor to use defaults for the three version parameters.
            val localConstructor = constructorRef ?:
            SandboxDeployment.DeploymentData::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker parameter.
            localConstructor.newInstance(
                assistantConfigData, deploymentLanguageVersion, audioTranslationVersion, screenInteractionVersion, benchmarkConfig,
                mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SandboxDeployment.DeploymentData?) {
        if (value == null) {
            // A null value is refused here; only a nullSafe wrapper lets null through.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assistant_config_data")
        stringAdapter.toJson(writer, value.assistantConfigData)
        writer.name("deployment_language_version")
        nullableStringAdapter.toJson(writer, value.deploymentLanguageVersion)
        writer.name("audio_translation_version")
        nullableStringAdapter.toJson(writer, value.audioTranslationVersion)
        writer.name("screen_interaction_version")
        nullableStringAdapter.toJson(writer, value.screenInteractionVersion)
        writer.name("benchmark_config_data")
        stringAdapter.toJson(writer, value.benchmarkConfig)
        writer.endObject()
    }

    /**
     * Gives a fixed label with no field values.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("SandboxDeployment.DeploymentData").append(')')
    }
}
