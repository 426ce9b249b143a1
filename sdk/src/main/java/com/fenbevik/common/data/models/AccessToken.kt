/*
 * Holds the claims of an access token as a Moshi-serializable value, with each JSON name mapped to
 * a property that defaults to an empty string, false or zero when absent.
 */
package com.fenbevik.common.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AccessToken(
    @Json(name = "deployment_id")
    val deploymentId: String = "",
    @Json(name = "fresh")
    val fresh: Boolean = false,
    @Json(name = "iat")
    val iat: Int = 0,
    @Json(name = "jti")
    val jti: String = "",
    @Json(name = "nbf")
    val nbf: Int = 0,
    @Json(name = "project_id")
    val projectId: String = "",
    @Json(name = "role")
    val role: String = "",
    @Json(name = "sub")
    val sub: String = "",
    @Json(name = "type")
    val type: String = ""
)
