/*
 * Function0 returning a constant log line recording that hide was called.
 */
package com.fenbevik.sdk

private object HideFunctionLogMessage: Function0<String> {
    override operator fun invoke(): String = "Fenbevik hide function called"
}
