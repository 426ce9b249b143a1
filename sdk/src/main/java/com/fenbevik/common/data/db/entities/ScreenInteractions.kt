/*
 * Declares a Room table whose rows each record an interaction, keyed by a string id and tied to a
 * screen, element and state.
 */
package com.fenbevik.common.data.db.entities

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
@Keep
data class ScreenInteractions (
   @PrimaryKey
   var id:String = "",
   var screen:String = "",
   var state:String = "",
   var elementId:String = "",
   var audio_translations_group_id:String = "",
   var index:Int = -1,
   var elementName:String = "",
   var screenMetadata:String = ""
)
