/*
 * Function0 returning a log line identical to InteractionAudioStoppedLogMessage's text.
 */
package com.fenbevik.sdk

private object InteractionAudioStoppedCallbackLogMessage: Function0<String> {
    override operator fun invoke(): String = "Fenbevik interaction audio stopped"
}
