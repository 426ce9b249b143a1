/*
 * The failed outcome of an Operation, carrying an optional error message.
 */
package com.fenbevik.sdk.internal

data class Fail<T>(val error: String? = null) : Operation<T>()
