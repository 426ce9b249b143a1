/*
 * A sealed base for SDK errors, each with a fixed message string.
 */
package com.fenbevik.sdk

import androidx.annotation.Keep

@Keep
sealed class FenbevikException constructor(
  override val message: String
) : Exception(message)
