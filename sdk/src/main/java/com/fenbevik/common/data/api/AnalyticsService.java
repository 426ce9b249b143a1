/*
 * Declares the Retrofit suspend call that posts a list of stored analytics records as the request
 * body to the messages endpoint. The result comes back wrapped in a Sandwich ApiResponse with no
 * payload.
 */
package com.fenbevik.common.data.api;

import com.skydoves.sandwich.ApiResponse;
import com.fenbevik.common.data.db.entities.FenbevikAnalytics;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalyticsService {
    @POST("messages/")
    @Nullable
    Object submitEvents(@Body @NotNull final List<FenbevikAnalytics> analyticsData, @NotNull final Continuation<? super ApiResponse<Unit>> continuation);
}
