/*
 * Supplies ad identifiers by passing a stored string through AesDecryptor, with the app's package
 * name as the key seed, and logs each result. The getters share no state, so they can be called in
 * any order once a Context exists.
 */
package app.util

import android.content.Context
import top.lanlerix.athena.app.AppLogger

object AdConfig {
    fun getPopAdId(context: Context): String {
        // The package name is the AES key seed, so the same input decrypts differently under
        // another application id.
        val POP_AD_ID = AesDecryptor.decrypt("", context.packageName).toString()
        AppLogger.log("getPopAdId POP_AD_ID=$POP_AD_ID")
        return POP_AD_ID
    }

    fun getSplashAdPlacementId(context: Context): String {
        val TOPON_SPLASH_AD_PLACEMENT_ID = AesDecryptor.decrypt("", context.packageName).toString()
        AppLogger.log("getSplashAdPlacementId TOPON_SPLASH_AD_PLACEMENT_ID=$TOPON_SPLASH_AD_PLACEMENT_ID")
        return TOPON_SPLASH_AD_PLACEMENT_ID
    }

    fun getTopOnAppId(context: Context): String {
        val TOPON_APP_ID = AesDecryptor.decrypt("", context.packageName).toString()
        AppLogger.log("getTopOnAppId TOPON_APP_ID=$TOPON_APP_ID")
        return TOPON_APP_ID
    }

    fun getTopOnAppKey(context: Context): String {
        val TOPON_APP_KEY = AesDecryptor.decrypt("", context.packageName).toString()
        // The key itself is kept out of the log
        AppLogger.log("getTopOnAppKey TOPON_APP_KEY=***")
        return TOPON_APP_KEY
    }
}
