/*
 * Single shared exception whose message tells callers to create the instance through initialize.
 */
package com.fenbevik.sdk

internal object InitException : FenbevikException("Create instance of Fenbevik using `initialize` method")
