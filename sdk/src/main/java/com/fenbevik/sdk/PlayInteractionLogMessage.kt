/*
 * Function0 returning a constant log line recording that playInteraction was called.
 */
package com.fenbevik.sdk

private object PlayInteractionLogMessage: Function0<String> {
    override operator fun invoke(): String = "Fenbevik playInteraction called"
}
