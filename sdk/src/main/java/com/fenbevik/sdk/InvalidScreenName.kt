/*
 * Single shared exception instance for an empty or null screen name.
 */
package com.fenbevik.sdk

object InvalidScreenName :
    FenbevikException("Screen Name cannot be empty or null")
