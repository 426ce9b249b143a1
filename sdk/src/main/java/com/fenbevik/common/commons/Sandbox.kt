/*
 * Holds a single process-wide mutable flag that starts false.
 */
package com.fenbevik.common.commons

object Sandbox {
    var enabled = false
}
