/*
 * Mirrors the client calls against the client-sandbox paths and returns the sandbox model types.
 * Only the audio translation call takes a query parameter, so none of these requests carries a
 * version.
 */
package com.fenbevik.common.data.api;

import com.skydoves.sandwich.ApiResponse;
import com.fenbevik.common.data.api.models.sandbox.SandboxAudioTranslation;
import com.fenbevik.common.data.api.models.sandbox.SandboxDeployment;
import com.fenbevik.common.data.api.models.sandbox.SandboxDeploymentLanguage;
import com.fenbevik.common.data.api.models.sandbox.SandboxScreenInteraction;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SandboxApiService {
    @GET("deployment/client-sandbox")
    @Nullable
    Object getDeployment(@NotNull final Continuation<? super ApiResponse<SandboxDeployment>> continuation);

    /**
     * Apart from the continuation it takes no arguments, so the request cannot be narrowed by
     * version.
     */
    @GET("screen_interaction/client-sandbox")
    @Nullable
    Object getScreenInteraction(@NotNull final Continuation<? super ApiResponse<SandboxScreenInteraction>> continuation);

    @GET("deployment_language/client-sandbox")
    @Nullable
    Object getDeploymentLanguage(@NotNull final Continuation<? super ApiResponse<SandboxDeploymentLanguage>> continuation);

    /**
     * Only language_id is sent here; unlike the non-sandbox call, there is no version or
     * old_version parameter.
     */
    @GET("audio_translation/client-sandbox")
    @Nullable
    Object getAudioTranslation(@Query("language_id") @NotNull final String languageId, @NotNull final Continuation<? super ApiResponse<SandboxAudioTranslation>> continuation);

}
