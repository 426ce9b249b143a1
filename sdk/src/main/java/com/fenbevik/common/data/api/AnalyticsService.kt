/*
 * Declares the Retrofit endpoint that posts a list of FenbevikAnalytics records as the request
 * body.
 */
package com.fenbevik.common.data.api

import com.skydoves.sandwich.ApiResponse
import com.fenbevik.common.data.db.entities.FenbevikAnalytics
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsService {

    @POST(value = "messages/")
    suspend fun submitEvents(
        @Body fenbevikAnalytics: List<FenbevikAnalytics>
    ): ApiResponse<Unit>
}
