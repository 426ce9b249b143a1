/*
 * Builds a shared access signature token string. getToken URL-encodes the resource URI and appends
 * an expiry one week ahead. It signs that string with HMAC-SHA256 under the given key. It then
 * joins the encoded URI, signature, expiry and key name into one string.
 */
package com.fenbevik.sdk.internal.utils

import android.os.Build
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

// Shared Access Signature (SAS) token generator
object SASGenerator {

    private fun getHMAC256(key: String, input: String): String {
        try {
            val sha256Hmac: Mac =
                Mac.getInstance("HmacSHA256")
            // Kotlin's toByteArray with no argument encodes as UTF-8.
            val secretKey = key.toByteArray()
            val secret = SecretKeySpec(secretKey, "HmacSHA256")
            sha256Hmac.init(secret)
            // java.util.Base64 needs API 26; older devices use android.util.Base64 with NO_WRAP,
            // so the output has no line breaks either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return String(
                    Base64.getEncoder().encode(sha256Hmac.doFinal(input.toByteArray(Charsets.UTF_8))),
                    Charsets.UTF_8
                )
            } else {
                return String(android.util.Base64.encode(sha256Hmac.doFinal(input.toByteArray(Charsets.UTF_8)), android.util.Base64.NO_WRAP),
                    Charsets.UTF_8)
            }
        } catch (ex: InvalidKeyException) {
            ex.printStackTrace()
        } catch (ex: NoSuchAlgorithmException) {
            ex.printStackTrace()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        }
        // This is reached only after one of the caught exceptions, giving an empty signature.
        return ""
    }

    fun getToken(resourceUri: String, keyName: String, key: String): String {
        // The expiry is in epoch seconds, 604800 seconds (seven days) from now; a current time of
        // 1000 s gives "605800".
        val expiry = (System.currentTimeMillis() / 1000 + 604800).toString()
        var token = ""

        try {
            val stringToSign = URLEncoder.encode(resourceUri, "UTF-8") + '\n' + expiry
            val signature = getHMAC256(key, stringToSign)
            // The signature is URL-encoded because Base64 output can contain +, / and =.
            token = "SharedAccessSignature sr=" + URLEncoder.encode(resourceUri, "UTF-8") +
                    "&sig=" + URLEncoder.encode(signature, "UTF-8") + "&se=" + expiry + "&skn=" + keyName
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return token
    }

}
