package com.fenbevik.common

/**
 * Base type for an operation result, either [Pass] or [Fail].
 */

sealed class Operation<T>
