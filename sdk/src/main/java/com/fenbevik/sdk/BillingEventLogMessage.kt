/*
 * Function0 returning a constant log line announcing a billing event addition.
 */
package com.fenbevik.sdk

private object BillingEventLogMessage: Function0<String> {
    override operator fun invoke(): String = "Adding billing event"
}
