/*
 * Holds the active network's latest link bandwidth estimates in process-wide fields, which
 * calculateCondition refreshes on demand.
 */
package com.fenbevik.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.core.content.ContextCompat

object NetworkConditions {
    var upSpeed: Int? = null
    var downSpeed: Int? = null


    fun calculateCondition(context: Context) {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        connectivityManager?.let {
            // Below API 23 the fields are left untouched; with no active network or capabilities
            // both become null. Values are in Kbps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val nc = it.getNetworkCapabilities(connectivityManager.activeNetwork)
                upSpeed = nc?.linkUpstreamBandwidthKbps
                downSpeed = nc?.linkDownstreamBandwidthKbps
            }
        }
    }


}
