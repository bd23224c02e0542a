/*
 * Logs debug output only when the bridge's remote config holds a true is_debugger value. log and
 * logError then write to Logcat under tag TLog, and formatMessage prefixes each message with the
 * caller's file, line and method.
 */
package top.lanlerix.athena.app

import android.annotation.SuppressLint
import android.util.Log
import top.lanlerix.athena.app.AthenaFlutterActivity.bridge

object AppLogger {
    var enabled: Boolean = true

    
    fun log(s: String?) {
        if (!isDebugger()) return
        Log.d("TLog", formatMessage(s!!))
    }
    
    fun logError(msg: String, ex: Throwable) {
        if (!isDebugger()) return
        Log.e("TLog", formatMessage(msg + ex))
    }
    fun isDebugger(): Boolean {
        if (bridge.getRemoteConfig() != null) {
            val remoteConfig = bridge.getRemoteConfig()
            if (remoteConfig != null && remoteConfig.get("is_debugger") != null) {
                return remoteConfig.get("is_debugger") as Boolean
            }
        }
        return false
    }

    
    @SuppressLint("DefaultLocale")
    @Synchronized
    fun formatMessage(s: String): String{
        // Frame 0 is formatMessage and frame 1 is log or logError, so index 2 is the code that
        // called the logger.
        val traceElement: StackTraceElement = Throwable().fillInStackTrace().getStackTrace()[2]
        return String.format(
            "[%s,%d,%s] %s",
            traceElement.getFileName(),
            traceElement.getLineNumber(),
            traceElement.getMethodName(),
            s
        )
    }
}
