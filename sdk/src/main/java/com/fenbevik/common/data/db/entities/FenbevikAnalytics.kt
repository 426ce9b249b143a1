/*
 * Defines one analytics event that Room stores as a table row and Moshi serializes under
 * snake_case JSON keys. Device fields default from android.os.Build when the object is built, and
 * sandbox defaults from Sandbox.enabled. The three body properties are left out of the table and
 * are set after construction.
 */
package com.fenbevik.common.data.db.entities

import android.os.Build
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenbevik.common.commons.Sandbox

/**
 * Leaving eventId at 0 lets Room assign a new key on insert.
 */
@Keep
@Entity
@JsonClass(generateAdapter = true)
data class FenbevikAnalytics(
    @PrimaryKey(autoGenerate = true)
    val eventId: Long = 0,
    @Json(name = "timestamp")
    val timestamp: Long = 0L,
    @Json(name = "comment")
    var comment: String? = null,
    @Json(name = "device_id")
    val deviceId: String = "",
    @Json(name = "event_name")
    var eventName: String = "",
    @Json(name = "screen_identifier")
    val screenIdentifier: String? = null,
    @Json(name = "selected_language")
    val selectedLanguage: String? = null,
    @Json(name = "session_id")
    val sessionId: Long = 0L,
    @Json(name = "state")
    val state: String? = null,
    @Json(name = "device_info")
    val deviceInfo: String? = Build.DEVICE,
    @Json(name = "device_model")
    val deviceModel:String? = Build.MODEL,
    @Json(name = "device_product_name")
    val productName:String? = Build.PRODUCT,
    @Json(name = "device_SDK_version")
    val sdk:String? = Build.VERSION.SDK_INT.toString(),
    @Json(name = "sandbox")
    val sandbox: Boolean = Sandbox.enabled,
    @Json(name = "fenbevik_version")
    val version:String = "1.2.7-sandbox",
){

    @Ignore
    @Json(name = "deployment_id")
    var deploymentId: String? = null
    @Ignore
    @Json(name = "project_id")
    var projectId: String? = null
    /**
     * It is ignored by Room like the two above, so it also has to be set again on loaded rows.
     */
    @Ignore
    @Json(name = "customer_id")
    var customerId: String? = null
}
