/*
 * Posts a list of analytics records as the JSON body in one request, and the ApiResponse it
 * returns carries no payload.
 */
package com.fenbevik.sdk.internal.data.api

import com.skydoves.sandwich.ApiResponse
import com.fenbevik.sdk.internal.data.db.entities.FenbevikAnalytics
import retrofit2.http.Body
import retrofit2.http.POST

internal interface AnalyticsService {

    @POST("messages/")
    suspend fun submitEvents(@Body fenbevikAnalytics: List<FenbevikAnalytics>): ApiResponse<Unit>
}
