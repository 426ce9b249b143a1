/*
 * Builds a log message that reports the current state it was given.
 */
package com.fenbevik.sdk

internal class CurrentStateLogLambda(private val state: String) : () -> String {
    override fun invoke(): String = "setCurrentState called, current state is set to $state"
}
