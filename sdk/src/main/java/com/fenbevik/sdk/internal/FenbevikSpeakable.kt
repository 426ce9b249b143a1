/*
 * Describes one spoken element: the element id, audio type, audio name and translation stored as
 * Room columns. The fields marked @Ignore are runtime-only and not persisted, such as the
 * animation, the root view and how the view is located.
 */
package com.fenbevik.sdk.internal

import android.view.View
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.fenbevik.common.views.AnimationClickNormal
import com.fenbevik.common.views.AssistantFingerAnimation

@Keep
data class FenbevikSpeakable(
    @ColumnInfo(name = "elementId")
    var viewId: String,
    @ColumnInfo(name = "audioType")
    var audioType: String,
    @ColumnInfo(name = "audioName")
    var audioName: String?,
    @ColumnInfo(name = "translation")
    var translation: String?
) {
    var index: Int = 0

    @ColumnInfo(name = "state")
    var state: String = ""

    @Ignore
    var assistantAnimation: AssistantFingerAnimation = AnimationClickNormal

    @Ignore
    var rootView: View? = null

    /**
     * Defaults to locating the view by its Android id.
     */
    @Ignore
    var viewType: VIEW_TYPE = VIEW_TYPE.VIEW_ANDROID_ID

    @Ignore
    var interactionIndex: Int? = null

    enum class VIEW_TYPE {
        VIEW_ANDROID_ID, VIEW_XY_COORDINATES, NO_VIEW
    }
}
