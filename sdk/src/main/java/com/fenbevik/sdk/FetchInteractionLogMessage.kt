/*
 * Supplies the fixed log text for fetching interactions from the database.
 */
package com.fenbevik.sdk

internal object FetchInteractionLogMessage : () -> String {
    override fun invoke(): String {
        return "fetch interaction called to get interactions from db"
    }
}
