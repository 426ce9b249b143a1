/*
 * Holds logging helpers that only build messages when a Timber tree is planted, and tryCatch
 * wrappers that swallow exceptions. Also holds View visibility shortcuts and timers that report
 * elapsed wall-clock milliseconds.
 */
@file:JvmName("CommonExtensions")

package com.fenbevik.sdk.internal.utils

import android.view.View
import java.lang.System.currentTimeMillis
import timber.log.Timber

/**
 * Because the block runs only when a tree exists, message lambdas inside it are never evaluated
 * otherwise.
 */
inline fun log(block: () -> Unit) {
  if (Timber.treeCount() > 0) block()
}

inline fun v(t: Throwable? = null, message: () -> String) {
  if (Timber.treeCount() > 0) Timber.v(t, message())
}

inline fun d(t: Throwable? = null, message: () -> String) {
  if (Timber.treeCount() > 0) Timber.d(t, message())
}

inline fun i(t: Throwable? = null, message: () -> String) {
  if (Timber.treeCount() > 0) Timber.i(t, message())
}

inline fun w(t: Throwable? = null, message: () -> String) {
  if (Timber.treeCount() > 0) Timber.w(t, message())
}

/**
 * Unlike the inline variants, this skips the tree-count check and delegates directly.
 */
fun w(t: Throwable?) = Timber.w(t)

inline fun e(t: Throwable? = null, message: () -> String) {
  if (Timber.treeCount() > 0) Timber.e(t, message())
}

fun e(t: Throwable?) = Timber.e(t)

inline fun tryCatch(work: () -> Unit) {
  tryCatch(work) {}
}

/**
 * Only Exception is caught, not Error; the stack trace is printed before onException runs.
 */
inline fun tryCatch(work: () -> Unit, onException: () -> Unit = {}) {
  try {
    work()
  } catch (e: Exception) {
    e.printStackTrace()
    onException()
  }
}

fun View.hide() {
  visibility = View.GONE
}

fun View.show() {
  visibility = View.VISIBLE
}

fun View.invisible() {
  visibility = View.INVISIBLE
}

suspend inline fun <T> benchmarkSuspended(
    work: suspend () -> T,
    duration: (Long) -> Unit,
): T {
  val start = currentTimeMillis()
  // Duration is measured after work returns; if work throws, duration is never called.
  return work().also { duration(currentTimeMillis() - start) }
}

inline fun <T> benchmark(work: () -> T, duration: (Long) -> Unit): T {
  val start = currentTimeMillis()
  return work().also { duration(currentTimeMillis() - start) }
}
