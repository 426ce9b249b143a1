/*
 * Function0 returning a constant log line recording that interaction audio stopped.
 */
package com.fenbevik.sdk

private object InteractionAudioStoppedLogMessage: Function0<String> {
    override operator fun invoke(): String = "Fenbevik interaction audio stopped"
}
