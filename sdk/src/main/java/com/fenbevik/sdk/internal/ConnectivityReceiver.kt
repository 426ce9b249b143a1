/*
 * Reports whether the device has a usable network. The receiver queries ConnectivityManager afresh
 * on each broadcast and passes the result to its listener, and the static isConnected check can
 * also be called directly. From API 23 it checks the active network's transports; on earlier
 * releases it uses the active NetworkInfo type.
 */
package com.fenbevik.sdk.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class ConnectivityReceiver(private val mConnectivityReceiverListener: ConnectivityReceiverListener) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        mConnectivityReceiverListener.onNetworkConnectionChanged(isConnected(context))
    }

    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

    companion object {

        @JvmStatic
        fun isConnected(context: Context?): Boolean {
            // A null context yields false.
            if (context != null) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A missing active network, or missing capabilities for it, counts as
                    // disconnected.
                    val activeNetwork = connectivityManager.activeNetwork ?: return false
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
                    // Only Wi-Fi, cellular and Ethernet transports count; any other transport
                    // gives false.
                    return when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                } else {
                    val networkInfo = connectivityManager.activeNetworkInfo ?: return false
                    // The same rule applies on older releases: mobile, Wi-Fi and Ethernet types
                    // are connected, and all others are not.
                    return when (networkInfo.type) {
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_WIFI,
                        ConnectivityManager.TYPE_ETHERNET,
                        -> true
                        else -> false
                    }
                }
            }
            return false
        }

    }
}
