/*
 * Reports whether a view's top-left corner, taken from its on-screen location, falls inside the
 * display's pixel width and height.
 */
package com.fenbevik.sdk.internal.utils

import android.view.View
import timber.log.Timber

internal fun View.isVisibleOnScreen(): Boolean {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    // A location of exactly (0, 0) counts as not visible, even for a view placed at the screen's
    // top-left corner.
    if (location[0] == 0 && location[1] == 0) {
        return false
    }
    val width = this.resources.displayMetrics.widthPixels
    val height = this.resources.displayMetrics.heightPixels
    Timber.i("parent position ${location[0]} | ${location[1]} || Screen dms $width | $height")
    // targetView's coordinate x < screen's width and it's coordinate y < screen's height
    return location[0] < width && location[1] < height
}
