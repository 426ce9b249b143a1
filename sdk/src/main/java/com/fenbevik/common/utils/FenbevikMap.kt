/*
 * Holds lookup tables from a FenbevikLanguages code to an Android resource id: a string id for the
 * no-network message, and raw ids for male and female voice clips and for male and female no-SI
 * error clips. Each table is built once, when the object is first accessed. A lookup is a plain
 * get with a language code, and any code that is not a key returns null. The voice and network
 * tables share the same thirteen codes. The two no-SI tables list eleven codes, without Assamese
 * or Hinglish.
 */
package com.fenbevik.common.utils

import com.fenbevik.sdk.R
import com.fenbevik.common.FenbevikLanguages

object FenbevikMap {

    /**
     * Values are R.string ids, not text, so a caller still resolves them through Resources.
     * hashMapOf returns a mutable HashMap, so a put from any caller changes the table for every
     * later reader of this shared object.
     */
    val networkErrorMessages = hashMapOf(
        FenbevikLanguages.ENGLISH.code to R.string.cva_no_network_en,
        FenbevikLanguages.HINDI.code to R.string.cva_no_network_hi,
        FenbevikLanguages.TELUGU.code to R.string.cva_no_network_te,
        FenbevikLanguages.KANNADA.code to R.string.cva_no_network_kn,
        FenbevikLanguages.BENGALI.code to R.string.cva_no_network_bn,
        FenbevikLanguages.GUJARATI.code to R.string.cva_no_network_gu,
        FenbevikLanguages.PUNJABI.code to R.string.cva_no_network_pa,
        FenbevikLanguages.MARATHI.code to R.string.cva_no_network_mr,
        FenbevikLanguages.TAMIL.code to R.string.cva_no_network_ta,
        FenbevikLanguages.MALAYALAM.code to R.string.cva_no_network_ml,
        FenbevikLanguages.ODIA.code to R.string.cva_no_network_or,
        FenbevikLanguages.ASSAMESE.code to R.string.cva_no_network_as,
        FenbevikLanguages.HINGLISH.code to R.string.cva_no_network_hi_en
    )

    /**
     * Has the same thirteen keys as audioFemale, so switching the voice never changes which codes
     * resolve.
     */
    val audioMale = hashMapOf(
        FenbevikLanguages.ENGLISH.code to R.raw.english_male,
        FenbevikLanguages.HINDI.code to R.raw.hindi_male,
        FenbevikLanguages.TELUGU.code to R.raw.telugu_male,
        FenbevikLanguages.KANNADA.code to R.raw.kannada_male,
        FenbevikLanguages.BENGALI.code to R.raw.bengali_male,
        FenbevikLanguages.GUJARATI.code to R.raw.gujarati_male,
        FenbevikLanguages.PUNJABI.code to R.raw.punjabi_male,
        FenbevikLanguages.MARATHI.code to R.raw.marathi_male,
        FenbevikLanguages.TAMIL.code to R.raw.tamil_male,
        FenbevikLanguages.MALAYALAM.code to R.raw.malayalam_male,
        FenbevikLanguages.ODIA.code to R.raw.odiya_male,
        FenbevikLanguages.HINGLISH.code to R.raw.hinglish_male,
        FenbevikLanguages.ASSAMESE.code to R.raw.assamese_male
    )

    /**
     * Female counterpart of audioMale.
     */
    val audioFemale = hashMapOf(
        FenbevikLanguages.ENGLISH.code to R.raw.english_female,
        FenbevikLanguages.HINDI.code to R.raw.hindi_female,
        FenbevikLanguages.TELUGU.code to R.raw.telugu_female,
        FenbevikLanguages.KANNADA.code to R.raw.kannada_female,
        FenbevikLanguages.BENGALI.code to R.raw.bengali_female,
        FenbevikLanguages.GUJARATI.code to R.raw.gujarati_female,
        FenbevikLanguages.PUNJABI.code to R.raw.punjabi_female,
        FenbevikLanguages.MARATHI.code to R.raw.marathi_female,
        FenbevikLanguages.TAMIL.code to R.raw.tamil_female,
        FenbevikLanguages.MALAYALAM.code to R.raw.malayalam_female,
        FenbevikLanguages.ODIA.code to R.raw.odiya_female,
        FenbevikLanguages.HINGLISH.code to R.raw.hinglish_female,
        FenbevikLanguages.ASSAMESE.code to R.raw.assamese_female
    )

    /**
     * Has no Assamese or Hinglish key, even though the voice tables have them, so get with either
     * code returns null.
     */
    val noSIFemale = hashMapOf(
        FenbevikLanguages.ENGLISH.code to R.raw.navana_error_nosi_f_en,
        FenbevikLanguages.HINDI.code to R.raw.navana_error_nosi_f_hi,
        FenbevikLanguages.TELUGU.code to R.raw.navana_error_nosi_f_te,
        FenbevikLanguages.KANNADA.code to R.raw.navana_error_nosi_f_kn,
        FenbevikLanguages.BENGALI.code to R.raw.navana_error_nosi_f_bn,
        FenbevikLanguages.GUJARATI.code to R.raw.navana_error_nosi_f_gu,
        FenbevikLanguages.PUNJABI.code to R.raw.navana_error_nosi_f_pa,
        FenbevikLanguages.MARATHI.code to R.raw.navana_error_nosi_f_mr,
        FenbevikLanguages.TAMIL.code to R.raw.navana_error_nosi_f_ta,
        FenbevikLanguages.MALAYALAM.code to R.raw.navana_error_nosi_f_ml,
        FenbevikLanguages.ODIA.code to R.raw.navana_error_nosi_f_or,
    )

    /**
     * Uses the same eleven keys as noSIFemale, so the same two codes return null here.
     */
    val noSIMale = hashMapOf(
        FenbevikLanguages.ENGLISH.code to R.raw.navana_error_nosi_m_en,
        FenbevikLanguages.HINDI.code to R.raw.navana_error_nosi_m_hi,
        FenbevikLanguages.TELUGU.code to R.raw.navana_error_nosi_m_te,
        FenbevikLanguages.KANNADA.code to R.raw.navana_error_nosi_m_kn,
        FenbevikLanguages.BENGALI.code to R.raw.navana_error_nosi_m_en,
        FenbevikLanguages.GUJARATI.code to R.raw.navana_error_nosi_m_en,
        FenbevikLanguages.PUNJABI.code to R.raw.navana_error_nosi_m_en,
        FenbevikLanguages.MARATHI.code to R.raw.navana_error_nosi_m_en,
        FenbevikLanguages.TAMIL.code to R.raw.navana_error_nosi_m_en,
        FenbevikLanguages.MALAYALAM.code to R.raw.navana_error_nosi_m_en,
        FenbevikLanguages.ODIA.code to R.raw.navana_error_nosi_m_en,
    )

}
