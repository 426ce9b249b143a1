/*
 * Holds the access token, context and optional assistant image, assembled through a chained
 * Builder.
 */
package com.fenbevik.sdk

import android.content.Context
import androidx.annotation.DrawableRes

class InitializeParams private constructor(
    var accessToken: String,
    var context: Context,
    var assistantImage: Int?
) {
    class Builder {

        /**
         * Both this and context are lateinit, so build throws UninitializedPropertyAccessException
         * if either was never set.
         */
        private lateinit var accessToken: String

        private lateinit var context: Context

        /**
         * Stays null unless assistantImage is called.
         */
        private var image: Int? = null

        fun accessToken(accessToken: String) = apply { this.accessToken = accessToken }

        fun context(context: Context) = apply { this.context = context }

        fun assistantImage(@DrawableRes image: Int) = apply { this.image = image }

        fun build() = InitializeParams(accessToken, context, image)
    }

}
