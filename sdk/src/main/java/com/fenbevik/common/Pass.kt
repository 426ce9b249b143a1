/*
 * Successful Operation result carrying optional data, null by default.
 */
package com.fenbevik.common

data class Pass<T>(val data: T? = null) : Operation<T>()
