/*
 * Supplies a fixed log message for the default finger animation.
 */
package com.fenbevik.sdk

internal object DefaultFingerAnimationLambda : () -> String {
    override fun invoke(): String = "default finger animation set for Fenbevik"
}
