/*
 * Text view that, in each of its three constructors, loads a typeface from a font file in the app
 * files directory, named in private preferences, and falls back to sans-serif.
 */
package com.fenbevik.sdk

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.io.File

class NavanaTextView : AppCompatTextView {
    /**
     * Lazy, so the preferences are first read in the constructor body after super has set up the
     * view's context.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("fenbevik_preferences", Context.MODE_PRIVATE)
    }
    private val fontFile: File

    constructor(context: Context)
            : super(context) {
        // When no font_name is stored, the path ends in the literal text null.
        fontFile =
            File("${this.context.filesDir.absolutePath}/${preferences.getString("font_name", null)}")
        // Any existing file at that path is used as the font; otherwise sans-serif is used.
        val typeface = if (fontFile.exists()) Typeface.createFromFile(fontFile) else Typeface.SANS_SERIF
        setTypeface(typeface)
    }

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) {
        fontFile =
            File("${this.context.filesDir.absolutePath}/${preferences.getString("font_name", null)}")
        val typeface = if (fontFile.exists()) Typeface.createFromFile(fontFile) else Typeface.SANS_SERIF
        setTypeface(typeface)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
            : super(context, attrs, defStyle) {
        fontFile =
            File("${this.context.filesDir.absolutePath}/${preferences.getString("font_name", null)}")
        val typeface = if (fontFile.exists()) Typeface.createFromFile(fontFile) else Typeface.SANS_SERIF
        setTypeface(typeface)
    }
}
