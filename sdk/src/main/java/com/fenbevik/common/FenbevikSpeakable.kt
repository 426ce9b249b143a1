/*
 * Describes one spoken element: persisted fields are mapped to named Room columns, while @Ignore
 * fields hold runtime-only data such as the root view, the animation and the parsed screen
 * metadata.
 */
package com.fenbevik.common

import android.view.View
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.fenbevik.common.data.api.models.ScreenMetadata
import com.fenbevik.common.views.AnimationClickNormal
import com.fenbevik.common.views.AssistantFingerAnimation

/**
 * As a data class, equals, hashCode and copy use only the six constructor properties, so state,
 * index and the ignored fields are neither compared nor copied.
 */
@Keep
data class FenbevikSpeakable(
    @ColumnInfo(name = "elementId") var viewId: String,
    @ColumnInfo(name = "audioType") var audioType: String,
    @ColumnInfo(name = "audioName") var audioName: String?,
    @ColumnInfo(name = "translation") var translation: String?,
    @ColumnInfo(name = "elementName") var viewIdName: String = "",
    @ColumnInfo(name = "screenMetadata") var screenMetadataJson: String = ""

) {
    @ColumnInfo(name = "state")
    var state: String = ""
    var index = 0

    @Ignore
    var assistantAnimation: AssistantFingerAnimation = AnimationClickNormal

    @Ignore
    var rootView: View? = null

    @Ignore
    var viewType = VIEW_TYPE.VIEW_ANDROID_ID

    @Ignore
    var interactionIndex: Int? = null

    @Ignore
    var screenMetadata: ScreenMetadata? = null

    enum class VIEW_TYPE {
        VIEW_ANDROID_ID,
        VIEW_XY_COORDINATES,
        NO_VIEW
    }

}
