/*
 * Records and reports caught throwables, but only after enable has switched the shield on. Each
 * report remembers the object where the failure happened, sends the throwable to both reporters
 * when the crash-report flag allows, then passes it to throwInDebug.
 */
package app.belvera

import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import reporting.ErrorReporting
import reporting.ExceptionReporter
import sdk.FeatureFlags
import java.util.Collections
import java.util.WeakHashMap

object BelveRa {
    var crashShieldEnabled: Boolean = false
    /**
     * Weakly keyed: an entry disappears once its object is otherwise unreachable, and equal
     * objects count once.
     */
    val reportedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun report(ex: Throwable?, where: Any) {
        if (!crashShieldEnabled) {
            return
        }
        // Recorded before the flag check, so isReported returns true even when crash reporting is
        // off.
        reportedObjects.add(where)
        if (FeatureFlags.isCrashReportEnabled()) {
            ExceptionReporter.reportThrowable(ex)
            ErrorReporting.ErrorReportBuilder.create(
                ex,
                ErrorReporting.ErrorType.CrashShield
            ).send()
        }
        throwInDebug(ex)
    }

    // Rethrows the error on the main thread when debugging is on
    @JvmStatic
    @VisibleForTesting
    fun throwInDebug(ex: Throwable?) {
        if (isDebug()) {
            // Posting makes the exception surface later on the main thread, not in the caller's
            // stack.
            Handler(Looper.getMainLooper()).post {
                throw RuntimeException(ex)
            }
        }
    }

    @JvmStatic
    fun enable() {
        crashShieldEnabled = true
    }

    @JvmStatic
    @VisibleForTesting
    fun isDebug(): Boolean = false

    @JvmStatic
    fun isReported(obj: Any): Boolean =
        reportedObjects.contains(obj)

}
