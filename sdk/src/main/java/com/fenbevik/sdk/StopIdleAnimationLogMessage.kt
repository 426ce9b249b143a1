/*
 * Supplies the fixed log text for stopping the idle animation.
 */
package com.fenbevik.sdk

internal object StopIdleAnimationLogMessage : () -> String {
    override fun invoke(): String {
        return "stopIdleAnimation called, idle anim stopped"
    }
}
