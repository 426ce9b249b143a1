package com.fenbevik.sdk

import android.graphics.Color
import androidx.annotation.Keep

@Keep
class LanguageScreenUi private constructor() {
    /**
     * Gets the font color for language title text
     */
    var languageTitleColor: String = "#FFFFFF"
        /**
         * Hex color string; it is parsed wherever it is used, so malformed values fail there.
         */
        private set

    /**
     * Gets the color of language picker background
     */
    var languagePickerBgColor: String? = null
        private set

    /**
     * Gets the highlight color of language picker item
     */
    var languageItemHighlightColor: String? = null
        private set

    /**
     * Gets the gradient color for picker background
     */
    var languagePickerBgGradientColor: List<Int> = listOf(
        Color.parseColor("#FFFFFF"),
        Color.parseColor("#000000")
    )
        /**
         * Parsed once per instance with Color.parseColor; defaults are white then black, in that
         * order.
         */
        private set

    /**
     * Gets the drawable resource id of assistant
     */
    var assistantImageResourceId: Int? = null
        /**
         * Null means no resource id was given in the Builder.
         */
        private set

    /**
     * Builder to build screen with modified view params
     */
    class Builder {

        /**
         * All null so build can tell unset fields from set ones.
         */
        private var titleColor: String? = null
        private var pickerBgColor: String? = null
        private var itemHighlightColor: String? = null
        private var pickerBgGradientColor: List<Int>? = null
        private var imageResourceId: Int? = null

        /**
         * Sets the color for language title text
         * @param titleColor Font color
         */
        fun setLanguageTitleColor(titleColor: String): Builder {
            this.titleColor = titleColor
            return this
        }

        /**
         * Sets the color of language picker background
         * @param pickerBgColor Color
         */
        fun setLanguagePickerBgColor(pickerBgColor: String): Builder {
            this.pickerBgColor = pickerBgColor
            return this
        }

        /**
         * Sets the highlight color of language picker item
         * @param itemHighlightColor Color
         */
        fun setLanguageItemHighlightColor(itemHighlightColor: String): Builder {
            this.itemHighlightColor = itemHighlightColor
            return this
        }

        /**
         * Sets the gradient color for picker background
         * @param pickerBgGradientColor Gradients
         */
        fun setLanguagePickerBgGradientColor(pickerBgGradientColor: List<Int>): Builder {
            this.pickerBgGradientColor = pickerBgGradientColor
            return this
        }

        /**
         * Sets the resource id of assistant
         * @param imageResourceId Integer resource id
         */
        fun setAssistantImageResourceId(imageResourceId: Int): Builder {
            this.imageResourceId = imageResourceId
            return this
        }

        fun build() = LanguageScreenUi().apply {
            // Only the title color and gradient keep their defaults when unset; the others are
            // copied as-is, including null.
            titleColor?.let {
                languageTitleColor = it
            }
            pickerBgGradientColor?.let {
                // The list is taken as given, with no check on how many colors it holds; an empty
                // list replaces the default.
                languagePickerBgGradientColor = it
            }
            languagePickerBgColor = pickerBgColor
            languageItemHighlightColor = itemHighlightColor
            assistantImageResourceId = imageResourceId
        }
    }
}
