/*
 * Holds one private SharedPreferences file in shared static state. init must run before putString
 * or getString, or their !! calls throw.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

object SpPrefs {
    @JvmField
    var prefs: SharedPreferences? = null
    @JvmField
    var editor: SharedPreferences.Editor? = null

    fun init(context: Context) {
        prefs = context.getSharedPreferences("android_native_sp", Context.MODE_PRIVATE)
        editor = prefs!!.edit()
    }

    fun putString(key: String?, value: String?) {
        editor!!.putString(key, value)
        // apply writes to disk in the background, so this returns before the value is persisted.
        editor!!.apply()
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return prefs!!.getString(key, defaultValue)
    }
}
