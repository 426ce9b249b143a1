/*
 * Mirrors the regular endpoints under client-sandbox paths, returning Sandbox model types and
 * taking no version parameters. Each call suspends and returns its result wrapped in a Sandwich
 * ApiResponse.
 */
package com.fenbevik.common.data.api

import com.skydoves.sandwich.ApiResponse
import com.fenbevik.common.data.api.models.sandbox.SandboxAudioTranslation
import com.fenbevik.common.data.api.models.sandbox.SandboxDeployment
import com.fenbevik.common.data.api.models.sandbox.SandboxDeploymentLanguage
import com.fenbevik.common.data.api.models.sandbox.SandboxScreenInteraction
import retrofit2.http.GET
import retrofit2.http.Query

interface SandboxApiService {

    @GET(value = "deployment/client-sandbox")
    suspend fun getDeployment(): ApiResponse<SandboxDeployment>

    @GET(value = "screen_interaction/client-sandbox")
    suspend fun getScreenInteraction(): ApiResponse<SandboxScreenInteraction>

    @GET(value = "deployment_language/client-sandbox")
    suspend fun getDeploymentLanguage(): ApiResponse<SandboxDeploymentLanguage>

    /**
     * Of these calls, only this one takes a parameter, sending just language_id with no version or
     * old_version.
     */
    @GET(value = "audio_translation/client-sandbox")
    suspend fun getAudioTranslation(
        @Query(value = "language_id") deploymentLangId: String,
    ): ApiResponse<SandboxAudioTranslation>
}
