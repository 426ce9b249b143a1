/*
 * The two assistant modes, ONLINE and OFFLINE.
 */
package com.fenbevik.sdk.internal.utils

internal enum class AssistantType {
  ONLINE,
  OFFLINE
}
