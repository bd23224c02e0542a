package common

import android.util.Log

/**
 * The app's log. print always writes under the caller's tag; debug writes only while debug mode
 * is on.
 */
object Logger {
    const val TAG = "Athena"
    private var debugMode = false

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }

    @JvmStatic
    fun print(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun debug(msg: String) {
        if (debugMode) Log.d(TAG, msg)
    }
}
