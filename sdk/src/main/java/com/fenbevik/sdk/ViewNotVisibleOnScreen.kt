/*
 * A singleton FenbevikException, so all uses share one instance and message.
 */
package com.fenbevik.sdk

internal object ViewNotVisibleOnScreen : FenbevikException(message = "View is found but is out of screen bounds.")
