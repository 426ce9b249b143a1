/*
 * Models the language list returned for a deployment, where each Datum nests a Language, and maps
 * one Datum into a DeploymentLanguage entity with fallbacks for absent nested values.
 */
package com.fenbevik.common.data.api.models.sandbox

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenbevik.common.data.db.entities.DeploymentLanguage

/**
 * [SandboxDeploymentLanguage] response which contain list of languages got attached to deployment.
 */
@Keep
@JsonClass(generateAdapter = true)
data class SandboxDeploymentLanguage (

        @Json(name = "data")
        var data: List<Datum>? = null,

) {

    /**
     * Every field is nullable, and language defaults to a new Language. A Datum built without
     * arguments therefore still has a non-null language whose code and texts start as empty
     * strings. The integer audioType reaches the entity as text, so 2 becomes "2".
     */
    data class Datum (
        @Json(name = "id")
        var id: String? = null,
        @Json(name = "deployment_id")
        var deploymentId: String? = null,
        @Json(name = "audio_type")
        var audioType: Int? = null,
        @Json(name = "language")
        var language: Language? = Language(),
        @Json(name = "audio_data_url")
        var audioDataUrl: String? = null
    )

    /**
     * id and englishText default to null, while the other three texts default to empty strings.
     */
    data class Language (
        @Json(name = "id")              var id: String? = null,
        @Json(name = "lang_code")       var langCode: String? = "",
        @Json(name = "native_text")     var nativeText: String? = "",
        @Json(name = "english_text")    var englishText: String? = null,
        @Json(name = "choose_text")     var chooseText: String? = ""
    )

    /**
     * Missing ids, codes, texts and audio type become empty strings, while the English text and
     * audio URL stay null.
     */
    fun getDeploymentLangInstance(datum: Datum) =
            DeploymentLanguage(
                id = datum.id ?: "",
                languageId = datum.language?.id ?: "",
                langCode = datum.language?.langCode ?: "",
                nativeText = datum.language?.nativeText ?: "",
                englishText = datum.language?.englishText,
                chooseText = datum.language?.chooseText ?: "",
                audioType = datum.audioType?.toString() ?: "",
                audioDataUrl = datum.audioDataUrl
            )
}
