/*
 * Function0 returning a constant log line recording that interaction audio played.
 */
package com.fenbevik.sdk

private object InteractionAudioPlayedLogMessage: Function0<String> {
    override operator fun invoke(): String = "Fenbevik interaction audio played"
}
