package reporting

import common.Logger

/**
 * Error reports: each names the kind of error and the throwable, and send writes it to the app's
 * log.
 */
object ErrorReporting {

    enum class ErrorType {
        CrashShield
    }

    class ErrorReportBuilder private constructor(
        private val ex: Throwable?,
        private val type: ErrorType
    ) {

        fun send() {
            Logger.print(Logger.TAG, "ErrorReport type=$type error=$ex")
        }

        companion object {
            @JvmStatic
            fun create(ex: Throwable?, type: ErrorType): ErrorReportBuilder =
                ErrorReportBuilder(ex, type)
        }
    }
}
