/*
 * Produces a shared access signature token that stays valid for a fixed span from the current
 * time. getToken builds the string to sign from the encoded resource URI and the expiry,
 * getHMAC256 signs it with HMAC-SHA256 and Base64-encodes the digest, and getToken then joins
 * resource, signature, expiry and key name into the token.
 */
package com.fenbevik.common.utils

import android.os.Build
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SASGenerator {

    private fun getHMAC256(key: String, input: String): String {
        var signature = ""

        try {
            val sha256hmac = Mac.getInstance("HmacSHA256")
            // The key string is used as its raw UTF-8 bytes and is not Base64-decoded first.
            val secretKey = SecretKeySpec(key.toByteArray(charset("UTF-8")), "HmacSHA256")
            sha256hmac.init(secretKey)

            // java.util.Base64 needs API 26. Older devices use android.util.Base64, whose DEFAULT flag
            // adds a trailing newline that trim() removes.
            signature = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getEncoder().encode(sha256hmac.doFinal(input.toByteArray(Charsets.UTF_8)))
                    .toString(Charsets.UTF_8).trim()
            } else {
                android.util.Base64.encode(sha256hmac.doFinal(input.toByteArray(Charsets.UTF_8)), android.util.Base64.DEFAULT)
                    .toString(Charsets.UTF_8).trim()
            }
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Stays empty when any of the caught exceptions occurs, so getToken then emits a token
        // with an empty sig.
        return signature
    }

    fun getToken(resourceUri: String, keyName: String, key: String): String {
        // The expiry is in epoch seconds, and 604800 is 7 × 86400; at 1,700,000,000 now, se is
        // 1,700,604,800.
        val expiresOn = (System.currentTimeMillis() / 1000L + 604800).toString() // expires in 7 days
        var sasToken: String = ""
        try {
            val stringToSign = URLEncoder.encode(resourceUri, "UTF-8") + "\n" + expiresOn
            val hmac256 = getHMAC256(key, stringToSign)
            // The signature is URL-encoded because Base64 output can contain +, / and =, and sr
            // repeats the same encoded URI that was signed.
            sasToken = "SharedAccessSignature sr=" + URLEncoder.encode(resourceUri, "UTF-8") +
                    "&sig=" + URLEncoder.encode(hmac256, "UTF-8") +
                    "&se=" + expiresOn + "&skn=" + keyName

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return sasToken
    }
}
