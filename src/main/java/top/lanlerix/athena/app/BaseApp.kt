/*
 * Performs process-wide setup when the application is created. It publishes itself as the
 * singleton instance, hands AppInitializer a config provider before initializing it, and
 * initializes shared preferences. It gives each secondary process its own WebView data directory,
 * then starts activity counting and the ad SDK. AppConfigProvider routes ConfigProvider requests
 * to AthenaFlutterActivity's static calls and turns their errors into empty strings.
 */
package top.lanlerix.athena.app

import analytics.Tracker
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import callback.ValueCallback
import com.anythink.core.api.ATSDK
import app.util.AdConfig
import app.util.ResultCallback
import app.util.SpPrefs
import config.ConfigProvider
import app.core.AppInitializer
import platform.AnalyticsHolder
import top.lanlerix.athena.app.pop.PopAdManager

open class BaseApp : Application() {

    /**
     * Number of activities between onStart and onStop; the lifecycle callbacks clamp it so it
     * never goes below zero.
     */
    var activityCount: Int = 0

    companion object {
        /**
         * Assigned first thing in onCreate, so it is null only before the Application has been
         * created.
         */
        var instance: BaseApp? = null
            private set
        var debugEnabled: Boolean = true
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The provider is registered before init runs, so it is already in place during
        // initialization.
        AppInitializer.setConfigProvider(AppConfigProvider())
        AppInitializer.init(this, true)
        SpPrefs.init(this)
        // From Android P, WebView cannot share one data directory across processes of the same
        // app, so each non-main process gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
        registerLifecycleCallbacks()
        initSdk()
    }

    private fun initSdk() {
        ATSDK.setNetworkLogDebug(false)

        ATSDK.init(applicationContext, AdConfig.getTopOnAppId(applicationContext), AdConfig.getTopOnAppKey(applicationContext))
        // The stored group prefix, "M_" by default, is prepended to the event name, giving for
        // example "M_Topon_Inited".
        val groupPrefix = SpPrefs.getString("User_Group", "M_")
        Tracker.of(AnalyticsHolder).logEvent("${groupPrefix}Topon_Inited", null)

        // Preloading follows ATSDK.init, so the SDK is initialized before any ad is requested.
        PopAdManager.preload(this)
        // Device info reported by the SDK's test mode is only written to the log.
        ATSDK.testModeDeviceInfo(this) { logDeviceInfo(it) }
    }

    private fun logDeviceInfo(info: String?) {
        AppLogger.log("deviceInfo: $info")
    }

    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {
                // A negative count is reset before incrementing, matching the clamp in
                // onActivityStopped, so the count stays at zero or above.
                if (activityCount < 0) {
                    activityCount = 0
                }
                activityCount++
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                activityCount--
                if (activityCount < 0) {
                    activityCount = 0
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Every fetch maps onError to an empty string, so receivers must treat "" as "no value" rather
     * than expect an error signal.
     */
    private class AppConfigProvider : ConfigProvider {
        override fun saveUrl(value: String?) {
            // Null or empty values are never passed to setServerUrl.
            if (!TextUtils.isEmpty(value)) {
                AthenaFlutterActivity.setServerUrl(value!!)
            }
        }

        override fun fetchTenjinKey(callback: ValueCallback<String>) {
            AthenaFlutterActivity.getTenjinKey(object : ResultCallback<String> {
                override fun onResult(result: String) {
                    callback.onResult(result)
                }

                override fun onError() {
                    callback.onResult("")
                }
            })
        }

        override fun fetchUrlConfig(callback: ValueCallback<String>) {
            AthenaFlutterActivity.getAthenaUrl(object : ResultCallback<String> {
                override fun onResult(result: String) {
                    callback.onResult(result)
                }

                override fun onError() {
                    callback.onResult("")
                }
            })
        }

        override fun fetchSearchConfig(callback: ValueCallback<String>) {
            AthenaFlutterActivity.getAthenaData(object : ResultCallback<String> {
                override fun onResult(result: String) {
                    callback.onResult(result)
                }

                override fun onError() {
                    callback.onResult("")
                }
            })
        }
    }
}
