/*
 * Function0 returning a constant log line about applied assistant UI customization.
 */
package com.fenbevik.sdk

private object CustomizationAppliedLogMessage: Function0<String> {
    override operator fun invoke(): String = "external customization applied for Fenbevik assistant UI"
}
