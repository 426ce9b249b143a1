/*
 * Function0 returning a constant log line about binding the interaction listener.
 */
package com.fenbevik.sdk

private object AssistantInteractionListenerBoundLogMessage: Function0<String> {
    override operator fun invoke(): String = "Fenbevik AssistantInteractionListener bound to activity"
}
