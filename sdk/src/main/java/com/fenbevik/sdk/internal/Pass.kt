/*
 * The successful outcome of an Operation, with optional data that defaults to null.
 */
package com.fenbevik.sdk.internal

data class Pass<T>(val data: T? = null) : Operation<T>()
