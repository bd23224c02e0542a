package common

import android.util.Log

/**
 * The app's log. print always writes; debug writes only while debug mode is on.
 */
object Logger {
    private const val TAG = "Athena"
    private var debugMode = false

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }

    @JvmStatic
    fun print(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun debug(msg: String) {
        if (debugMode) Log.d(TAG, msg)
    }
}
