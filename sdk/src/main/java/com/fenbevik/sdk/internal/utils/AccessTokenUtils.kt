/*
 * Decodes the payload segment of a dot-separated, base64url-encoded access token and parses its
 * JSON into an AccessToken with Moshi. Any failure yields null.
 */
package com.fenbevik.sdk.internal.utils

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import com.squareup.moshi.Moshi
import com.fenbevik.common.data.models.AccessToken
import java.util.Base64
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AccessTokenUtils @Inject constructor(private val moshi: Moshi) {

  private fun getJson(strEncoded: String): String {
    // java.util.Base64 needs API 26; older devices use android.util.Base64 with URL_SAFE.
    if (SDK_INT >= O) {
      val decoder: Base64.Decoder = Base64.getUrlDecoder()
      return String(decoder.decode(strEncoded.toByteArray()))
    } else {
      return String(android.util.Base64.decode(strEncoded.toByteArray(), android.util.Base64.URL_SAFE))
    }
  }

  fun decoded(accessToken: String): AccessToken? {
    return try {
      // Index 1 is the payload. A token with fewer than two segments throws, which is caught and
      // returns null.
      val split: Array<String> = accessToken.split(".").toTypedArray()
      val json: String = getJson(split[1])
      moshi.adapter(AccessToken::class.java).fromJson(json)
    } catch (e: Exception) {
      log { e { "Unable to parse access token ${e.localizedMessage} | ${e.stackTrace}" } }
      null
    }
  }
}
