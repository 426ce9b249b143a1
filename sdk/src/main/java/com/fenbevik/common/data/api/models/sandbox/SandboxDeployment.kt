/*
 * Models the sandbox deployment response: one data object carrying configuration and version
 * strings, each with a default.
 */
package com.fenbevik.common.data.api.models.sandbox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SandboxDeployment(
    val data: DeploymentData = DeploymentData()
){
    /**
     * The two config fields default to empty strings; the three version fields default to null.
     */
    @JsonClass(generateAdapter = true)
    data class DeploymentData(
        @Json(name = "assistant_config_data")
        var assistantConfigData: String = "",
        @Json(name = "deployment_language_version")
        var deploymentLanguageVersion: String? = null,
        @Json(name = "audio_translation_version")
        var audioTranslationVersion: String? = null,
        @Json(name = "screen_interaction_version")
        var screenInteractionVersion: String? = null,
        @Json(name = "benchmark_config_data")
        var benchmarkConfig: String = ""
    )
}
