/*
 * Failed Operation result carrying an optional error message, null by default.
 */
package com.fenbevik.common

data class Fail<T>(val error: String? = null) : Operation<T>()
