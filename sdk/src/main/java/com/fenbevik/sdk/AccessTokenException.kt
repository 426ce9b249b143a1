/*
 * Single shared exception instance carrying the invalid access token message.
 */
package com.fenbevik.sdk

internal object AccessTokenException : FenbevikException("Invalid Access Token")
