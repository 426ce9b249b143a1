/*
 * Enum with two constants, ONLINE and OFFLINE, and no behaviour of its own.
 */
package com.fenbevik.common.utils

enum class AssistantType {
    ONLINE,
    OFFLINE
}
