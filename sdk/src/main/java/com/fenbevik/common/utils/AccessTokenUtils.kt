/*
 * Reads the claims of a dot-separated token. decoded takes the second segment, getJson
 * Base64url-decodes it to UTF-8 JSON, and the injected Moshi maps that JSON to AccessToken. Any
 * failure is logged and returns null.
 */
package com.fenbevik.common.utils

import android.os.Build
import com.squareup.moshi.Moshi
import com.fenbevik.common.data.models.AccessToken
import java.util.Base64
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class AccessTokenUtils @Inject constructor(
    private val moshi: Moshi
) {
    private fun getJson(strEncoded: String): String {

        // java.util.Base64 exists only from API 26, so older devices fall back to
        // android.util.Base64 with the URL-safe alphabet.
        val decodedBytes: ByteArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getUrlDecoder().decode(strEncoded.toByteArray(Charsets.UTF_8))
        } else {
            android.util.Base64.decode(strEncoded.toByteArray(Charsets.UTF_8), android.util.Base64.URL_SAFE)
        }
        return String(decodedBytes, Charsets.UTF_8)

    }

    fun decoded(accessToken: String): AccessToken? {
        try {
            // For "a.b.c", chunks[1] is "b". A token with no dot throws at the index below and
            // ends in the null return.
            val chunks = accessToken.split(".").toTypedArray()
            val json = getJson(chunks[1])
            val adapter = moshi.adapter<AccessToken>(AccessToken::class.java)
            return adapter.fromJson(json)
        } catch (e: Exception) {
            if (Timber.treeCount() > 0) {
                Timber.e("Unable to parse access token ${e.localizedMessage} | ${e.stackTrace}")
            }
            return null
        }
    }
}
