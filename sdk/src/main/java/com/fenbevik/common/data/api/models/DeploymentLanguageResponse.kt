/*
 * Holds the deployment language list decoded from JSON and turns one entry of it into a
 * DeploymentLanguage entity.
 */
package com.fenbevik.common.data.api.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.fenbevik.common.data.db.entities.DeploymentLanguage

@JsonClass(generateAdapter = true)
@Keep
data class DeploymentLanguageResponse(
    @Json(name = "data") var data: List<Datum>? = null
) {

    /**
     * Language defaults to an empty Language() when its key is absent, so
     * getDeploymentLangInstance can read language fields without a null check.
     */
    data class Datum(
        @Json(name = "id") var id: String? = null,
        @Json(name = "deployment_id") var deploymentId: String? = null,
        @Json(name = "audio_type") var audioType: Int? = null,
        @Json(name = "language") var language: Language = Language(),
        @Json(name = "audio_data_url") var audioDataUrl: String? = null
    )

    data class Language(
        @Json(name = "id") var id: String? = null,
        @Json(name = "lang_code") var langCode: String = "",
        @Json(name = "native_text") var nativeText: String = "",
        @Json(name = "english_text") var englishText: String? = null,
        @Json(name = "choose_text") var chooseText: String = ""
    )

    /**
     * Missing ids become empty strings, while englishText and audioDataUrl stay nullable. The
     * arguments are positional, so their order must follow DeploymentLanguage's constructor, and
     * the receiver's own data list is not used.
     */
    fun getDeploymentLangInstance(datum: Datum): DeploymentLanguage {
        /**
         * A null audioType becomes an empty string.
         */
        return DeploymentLanguage(
            datum.id ?: "",
            datum.language.id ?: "",
            datum.language.langCode,
            datum.language.nativeText,
            datum.language.englishText,
            datum.language.chooseText,
            datum.audioType?.toString() ?: "",
            datum.audioDataUrl
        )
    }
}
