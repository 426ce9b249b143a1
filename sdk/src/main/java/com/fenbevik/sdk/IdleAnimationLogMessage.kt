/*
 * Function0 returning a constant log line announcing the idle animation start.
 */
package com.fenbevik.sdk

private object IdleAnimationLogMessage: Function0<String> {
    override operator fun invoke(): String = "promptIdleAnimation called, idle anim starting now"
}
