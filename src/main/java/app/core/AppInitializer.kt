/*
 * Holds the Application for the whole process and runs start-up setup. init must run first,
 * because application, processName and isMainProcess all read the stored app, and reading it
 * earlier throws.
 */
package app.core

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV
import common.Logger
import common.SdkRegistry
import config.ConfigProvider
import utils.AppUtils

/**
 *
 * Application Config
 *
 *
 */

@SuppressLint("StaticFieldLeak")
object AppInitializer {

    private lateinit var app: Application

    val application: Application
        get() = app
    var configProvider: ConfigProvider? = null
        private set

    /**
     *
     * get  Process Name
     *
     */
    val processName: String
        get() {
            val pid = android.os.Process.myPid()
            val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var processName = ""
            // Falls back to an empty string when no entry matches the current pid.
            for (process in am.runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                }
            }
            return processName
        }

    /**
     *
     * isMainProcess
     *
     */
    val isMainProcess: Boolean
        get() = application.packageName == processName


    fun init(application: Application, debugMode: Boolean) {
        setApp(application)
        AppUtils.init(application)
        SdkRegistry.getInstance().attach(application)
        // MMKV and the logger's debug mode are set up only in the main process; other processes
        // skip both.
        if (isMainProcess) {
            MMKV.initialize(application)
            Logger.setDebugMode(debugMode)
        }
    }

    /**
     * init never sets this, so it stays null until a caller supplies a provider.
     */
    fun setConfigProvider(configProvider: ConfigProvider?) {
        this.configProvider = configProvider
    }

    fun setApp(app: Application) {
        this.app = app
    }
}
