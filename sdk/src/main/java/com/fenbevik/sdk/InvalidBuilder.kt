/*
 * Shared exception whose message asks for every setter to be called before build.
 */
package com.fenbevik.sdk

object InvalidBuilder :
    FenbevikException("Missing setter, set all values before calling the `build` method")
