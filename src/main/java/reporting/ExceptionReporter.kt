package reporting

import android.util.Log
import common.Logger

/**
 * Writes a reported throwable, with its stack trace, to the app's log.
 */
object ExceptionReporter {

    @JvmStatic
    fun reportThrowable(ex: Throwable?) {
        Logger.print(Logger.TAG, "ExceptionReporter: " + Log.getStackTraceString(ex))
    }
}
