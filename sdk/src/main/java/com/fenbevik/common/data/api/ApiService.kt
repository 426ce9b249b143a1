/*
 * Declares the Retrofit endpoints that fetch deployment data: the deployment itself, plus screen
 * interactions, deployment languages and audio translations, each of the last three requested for
 * a given version. Each call suspends and returns a Sandwich ApiResponse wrapping either the
 * parsed body or the failure.
 */
package com.fenbevik.common.data.api

import com.skydoves.sandwich.ApiResponse
import com.fenbevik.common.data.api.models.AudioTranslationResponse
import com.fenbevik.common.data.api.models.DeploymentLanguageResponse
import com.fenbevik.common.data.api.models.DeploymentResponse
import com.fenbevik.common.data.api.models.ScreenInteractionResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {

    @GET(value = "deployment/client")
    suspend fun getDeployment(): ApiResponse<DeploymentResponse>

    @GET(value = "screen_interaction/client")
    suspend fun getScreenInteraction(
        @Query(value = "version") version: String,
    ): ApiResponse<ScreenInteractionResponse>

    @GET(value = "deployment_language/client")
    suspend fun getDeploymentLanguage(
        @Query(value = "version") version: String,
    ): ApiResponse<DeploymentLanguageResponse>

    /**
     * language_id selects the language; when oldVersion is null, Retrofit leaves the old_version
     * query parameter out.
     */
    @GET(value = "audio_translation/client")
    suspend fun getAudioTranslation(
        @Query(value = "language_id") deploymentLangId: String,
        @Query(value = "version") version: String,
        @Query(value = "old_version") oldVersion: String?,
    ): ApiResponse<AudioTranslationResponse>
}
