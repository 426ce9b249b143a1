/*
 * Wraps one Deployment under "data", falling back to a new Deployment() when the JSON omits it.
 */
package com.fenbevik.common.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import com.fenbevik.common.data.db.entities.Deployment

@JsonClass(generateAdapter = true)
@Keep
data class DeploymentResponse(
  val data: Deployment = Deployment()
)
