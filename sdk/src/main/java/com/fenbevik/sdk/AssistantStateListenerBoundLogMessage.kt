/*
 * Function0 returning a constant log line about binding the state listener.
 */
package com.fenbevik.sdk

private object AssistantStateListenerBoundLogMessage: Function0<String> {
    override operator fun invoke(): String = "Fenbevik AssistantStateListener bound to activity"
}
