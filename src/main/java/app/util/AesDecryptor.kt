/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding, using a key built from a string.
 * decrypt chains decodeBase64, buildKey and the cipher, and turns any exception into a logged
 * null.
 */
package app.util

import android.util.Base64
import top.lanlerix.athena.app.AppLogger
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesDecryptor {

    @JvmField
    val TAG = AesDecryptor::class.java.simpleName + " --> "
    @JvmField
    val CHARSET_UTF8 = StandardCharsets.UTF_8

    /**
     * Callers get null instead of an exception on bad Base64, a bad key length or bad padding.
     */
    fun decrypt(base64Text: String?, secretKey: String): String? {
        return try {
            val cipherBytes = decodeBase64(base64Text)
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val key = buildKey(secretKey)
            cipher.init(Cipher.DECRYPT_MODE, key)
            val result = cipher.doFinal(cipherBytes)
            String(result, CHARSET_UTF8)
        } catch (e: Exception) {
            logException(e)
            null
        }
    }

    /**
     * Right-pads the seed with '0' to 32 characters, so a 20-character package name gets 12 zeros.
     * Longer seeds are not cut, so the UTF-8 byte count must be 16, 24 or 32, or cipher init
     * throws.
     */
    fun buildKey(secretKey: String): SecretKeySpec {
        val normalizedSeed = padRight(secretKey, 32, "0")
        val keyBytes = normalizedSeed.toByteArray(CHARSET_UTF8)
        return SecretKeySpec(keyBytes, "AES")
    }

    /**
     * A string already at or past length comes back unchanged.
     */
    fun padRight(str: String, length: Int, padChar: String): String {
        var result = str
        if (str.length < length) {
            val builder = StringBuilder(str)
            for (i in 0 until length - str.length) {
                builder.append(padChar)
            }
            result = builder.toString()
        }
        return result
    }

    fun logException(e: Exception) {
        e.printStackTrace()
        AppLogger.logError(TAG, e)
    }

    fun decodeBase64(data: String?): ByteArray {
        return Base64.decode(data, Base64.NO_WRAP)
    }
}
