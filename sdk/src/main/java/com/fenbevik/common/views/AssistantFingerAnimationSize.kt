/*
 * Three preset finger-animation sizes, each carrying a fixed integer: 50, 80 or 150.
 */
package com.fenbevik.common.views

enum class AssistantFingerAnimationSize(val size: Int) {
    SMALL(50),
    MEDIUM(80),
    LARGE(150)
}
