/*
 * Holds one language's ids, code, title and audio resource, with mutable enabled and active flags;
 * active defaults to false.
 */
package com.fenbevik.sdk.internal

data class LanguageInfo(
    val langId: String,
    val nativeRep: String,
    val langCode: String,
    val langTitle: String,
    val audioResId: Int,
    var isEnable: Boolean,
    var isLanguageActive: Boolean = false,
)
