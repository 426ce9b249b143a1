/*
 * Declares the Retrofit suspend calls that fetch deployment, screen interaction, language and
 * audio translation data from the client endpoints. Sandwich wraps each result in an ApiResponse,
 * so callers branch on success or error.
 */
package com.fenbevik.common.data.api;

import com.skydoves.sandwich.ApiResponse;
import com.fenbevik.common.data.api.models.AudioTranslationResponse;
import com.fenbevik.common.data.api.models.DeploymentLanguageResponse;
import com.fenbevik.common.data.api.models.DeploymentResponse;
import com.fenbevik.common.data.api.models.ScreenInteractionResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    @GET("deployment/client")
    @Nullable
    Object getDeployment(@NotNull final Continuation<? super ApiResponse<DeploymentResponse>> continuation);

    /**
     * Sends the caller's version string as the version query parameter.
     */
    @GET("screen_interaction/client")
    @Nullable
    Object getScreenInteraction(@Query("version") @NotNull final String currentVersion, @NotNull final Continuation<? super ApiResponse<ScreenInteractionResponse>> continuation);

    @GET("deployment_language/client")
    @Nullable
    Object getDeploymentLanguage(@Query("version") @NotNull final String currentVersion, @NotNull final Continuation<? super ApiResponse<DeploymentLanguageResponse>> continuation);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null oldVersion sends only
     * language_id and version.
     */
    @GET("audio_translation/client")
    @Nullable
    Object getAudioTranslation(@Query("language_id") @NotNull final String languageId, @Query("version") @NotNull final String version, @Query("old_version") @Nullable final String oldVersion, @NotNull final Continuation<? super ApiResponse<AudioTranslationResponse>> continuation);

}
