package com.fenbevik.sdk.internal.data.api

import com.skydoves.sandwich.ApiResponse
import com.fenbevik.sdk.internal.data.api.models.AudioTranslationResponse
import com.fenbevik.sdk.internal.data.api.models.DeploymentLanguageResponse
import com.fenbevik.sdk.internal.data.api.models.DeploymentResponse
import com.fenbevik.sdk.internal.data.api.models.ScreenInteractionResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * A interface for making HTTP requests to the Fenbevik API.
 *
 * This interface defines methods for fetching the deployment, screen interactions,
 * deployment languages and audio translations, each returning an `ApiResponse`.
 */
internal interface ApiService {
    /**
     * Fetches deployment data from the Fenbevik API.
     *
     * @return An `ApiResponse` object containing a `DeploymentResponse` object.
     */
    @GET("deployment/client")
    suspend fun getDeployment(): ApiResponse<DeploymentResponse>

    /**
     * Fetches the screen interaction for the given version.
     *
     * @param version The version of the screen interaction to fetch.
     * @return The [ScreenInteractionResponse] for the given version.
     */
    @GET("screen_interaction/client")
    suspend fun getScreenInteraction(
        @Query("version") version: String
    ): ApiResponse<ScreenInteractionResponse>

    /**
     * Fetches the deployment language for the given version.
     *
     * @param version The version of the deployment language to fetch.
     * @return The [DeploymentLanguageResponse] for the given version.
     */
    @GET("deployment_language/client")
    suspend fun getDeploymentLanguage(
        @Query("version") version: String
    ): ApiResponse<DeploymentLanguageResponse>

    /**
     * Fetches the audio translations for the given deployment language id and version.
     *
     * @param deploymentLangId The deployment language id.
     * @param version The version of the audio translations to fetch.
     * @param oldVersion The previously fetched version, if any.
     * @return The [AudioTranslationResponse] for the given version.
     */
    @GET("audio_translation/client")
    suspend fun getAudioTranslation(
        @Query("language_id") deploymentLangId: String, @Query("version") version: String,
        @Query("old_version") oldVersion: String?
    ): ApiResponse<AudioTranslationResponse>
}
