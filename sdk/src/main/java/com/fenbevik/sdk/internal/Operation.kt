/*
 * The sealed base type for operation results. Pass and Fail extend it, so a when over an Operation
 * can branch on either outcome.
 */
package com.fenbevik.sdk.internal

sealed class Operation<T>
