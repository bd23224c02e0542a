package utils

import android.app.Application

/**
 * Keeps the application for code that has no context of its own.
 */
object AppUtils {
    lateinit var application: Application
        private set

    fun init(application: Application) {
        this.application = application
    }
}
