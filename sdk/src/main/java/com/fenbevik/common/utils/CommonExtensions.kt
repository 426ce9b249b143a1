/*
 * Top-level helpers: Timber logging wrappers that skip building messages when no tree is planted,
 * runners that swallow exceptions, View visibility shortcuts, and timers reporting elapsed
 * milliseconds.
 */
@file:JvmName("CommonExtensions")

package com.fenbevik.common.utils

import android.view.View
import timber.log.Timber

inline fun log(block: () -> Unit) {
    if (Timber.treeCount() > 0) {
        block()
    }
}

/**
 * The message lambda runs only when a Timber tree is planted; d, i, w and e follow the same
 * pattern.
 */
inline fun v(t: Throwable? = null, message: () -> String) {
    if (Timber.treeCount() > 0) {
        Timber.v(t, message())
    }
}

inline fun d(t: Throwable? = null, message: () -> String) {
    if (Timber.treeCount() > 0) {
        Timber.d(t, message())
    }
}

inline fun i(t: Throwable? = null, message: () -> String) {
    if (Timber.treeCount() > 0) {
        Timber.i(t, message())
    }
}

inline fun w(t: Throwable? = null, message: () -> String) {
    if (Timber.treeCount() > 0) {
        Timber.w(t, message())
    }
}

/**
 * Unlike the lambda overloads, this calls Timber directly with no tree check.
 */
inline fun w(t: Throwable?) {
    Timber.w(t)
}

inline fun e(t: Throwable? = null, message: () -> String) {
    if (Timber.treeCount() > 0) {
        Timber.e(t, message())
    }
}

inline fun e(t: Throwable?) {
    Timber.e(t)
}

/**
 * Only Exception is caught, so Errors still propagate; the trace is printed and execution
 * continues.
 */
inline fun tryCatch(work: () -> Unit) {
    try {
        work()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

inline fun tryCatch(work: () -> Unit, onException: () -> Unit = {}) {
    try {
        work()
    } catch (e: Exception) {
        e.printStackTrace()
        onException()
    }
}

/**
 * GONE also frees the view's layout space, whereas invisible keeps it.
 */
fun View.hide() { visibility = View.GONE }

fun View.show() { visibility = View.VISIBLE }

fun View.invisible() { visibility = View.INVISIBLE }

/**
 * If work throws, duration is never called.
 */
suspend inline fun <T> benchmarkSuspended(work: suspend () -> T, duration: (Long) -> Unit): T {
    val start = System.currentTimeMillis()
    val result = work()
    duration(System.currentTimeMillis() - start)
    return result
}

/**
 * For example, a start of 1000 and an end of 1250 give duration(250), then the result is returned.
 */
inline fun <T> benchmark(work: () -> T, duration: (Long) -> Unit): T {
    val start = System.currentTimeMillis()
    val result = work()
    duration(System.currentTimeMillis() - start)
    return result
}
