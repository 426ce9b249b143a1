/*
 * Supplies the fixed log text for a completed data sync.
 */
package com.fenbevik.sdk

internal object DataSyncedLogMessage : () -> String {
    override fun invoke(): String {
        return "Data Synced"
    }
}
