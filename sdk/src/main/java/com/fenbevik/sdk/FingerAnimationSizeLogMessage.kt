/*
 * Function0 returning a constant log line about setting default finger animation size.
 */
package com.fenbevik.sdk

private object FingerAnimationSizeLogMessage: Function0<String> {
    override operator fun invoke(): String = "default finger animation size set for Fenbevik"
}
