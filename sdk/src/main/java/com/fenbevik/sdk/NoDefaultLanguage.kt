/*
 * Shared exception whose message asks callers to set a language through setLanguage.
 */
package com.fenbevik.sdk

object NoDefaultLanguage :
    FenbevikException("Language not set, set one by calling `setLanguage` on Fenbevik instance.")
