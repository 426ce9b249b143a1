/*
 * Builds a connectivity-change log line that includes the given connection flag.
 */
package com.fenbevik.sdk

internal class ConnectivityChangedLogMessage(private val isConnected: Boolean) : () -> String {
    override fun invoke(): String {
        return "Connectivity changed received in Fenbevik class | isConnected - $isConnected"
    }
}
