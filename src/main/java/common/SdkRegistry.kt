package common

import android.app.Application

/**
 * Where the app's SDKs find the application they are attached to.
 */
class SdkRegistry private constructor() {
    var application: Application? = null
        private set

    fun attach(application: Application) {
        this.application = application
    }

    companion object {
        private val instance = SdkRegistry()

        @JvmStatic
        fun getInstance(): SdkRegistry = instance
    }
}
