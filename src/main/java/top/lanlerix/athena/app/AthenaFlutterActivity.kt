package top.lanlerix.athena.app

import analytics.Tracker
import android.content.Intent
import android.os.Bundle
import app.util.ResultCallback
import app.util.SpPrefs
import com.anythink.core.api.ATAdInfo
import http.HttpClient
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import platform.AnalyticsHolder

/**
 * The Flutter host of the app. On a cold start it opens SplashActivity. Its companion, `bridge`,
 * is how the native code reaches the Flutter side: values that side holds are asked over a
 * MethodChannel and come back through callbacks; a call that fails or is not answered there
 * reaches the callback's onError.
 */
open class AthenaFlutterActivity : FlutterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No saved state: the app starts cold, so the splash comes first.
        if (savedInstanceState == null) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.putExtra("isColdOpen", true)
            startActivity(intent)
        }
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        channel = MethodChannel(flutterEngine.dartExecutor, CHANNEL)
        // Asked once the engine is set up, then kept.
        invoke("getRemoteConfig", null, object : ResultCallback<Map<String, Any>> {
            override fun onResult(result: Map<String, Any>) {
                remoteConfig = result
            }

            override fun onError() {
                AppLogger.log("getRemoteConfig failed")
            }
        })
    }

    companion object bridge {
        private const val CHANNEL = "athena_bridge"
        private const val KEY_SERVER_URL = "server_url"

        private var channel: MethodChannel? = null
        private var remoteConfig: Map<String, Any>? = null

        var lastAdShowTime: Long = 0
            private set
        var splashShowing: Boolean = false
            private set

        fun getRemoteConfig(): Map<String, Any>? = remoteConfig

        fun logEvent(name: String, params: JSONObject?) {
            Tracker.of(AnalyticsHolder).logEvent(name, params)
        }

        fun modifyLastAdShowTime() {
            lastAdShowTime = System.currentTimeMillis()
        }

        fun setServerUrl(url: String) {
            SpPrefs.putString(KEY_SERVER_URL, url)
        }

        /**
         * Posts the shown ad to the server that setServerUrl saved; nothing is sent before one is saved.
         */
        fun postAdDataToTouka(event: String, adInfo: ATAdInfo) {
            val url = SpPrefs.getString(KEY_SERVER_URL, "")
            if (url.isNullOrEmpty()) {
                AppLogger.log("postAdDataToTouka $event: no server url")
                return
            }
            val body = adData(adInfo).put("event", event).put("time", System.currentTimeMillis())
            HttpClient.post(url, body.toString(), null, object : HttpClient.ResponseCallback<String> {
                override fun parseResponse(serverData: String): String = serverData

                override fun onSuccess(result: String) {
                    AppLogger.log("postAdDataToTouka $event: $result")
                }

                override fun onError(code: Int, msg: String) {
                    AppLogger.log("postAdDataToTouka $event failed: $code $msg")
                }
            })
        }

        fun logAdImpression(adInfo: ATAdInfo) {
            logEvent("Ad_Impression", adData(adInfo))
        }

        fun getTenjinKey(callback: ResultCallback<String>) {
            invoke("getTenjinKey", null, callback)
        }

        fun getAthenaUrl(callback: ResultCallback<String>) {
            invoke("getAthenaUrl", null, callback)
        }

        fun getAthenaData(callback: ResultCallback<String>) {
            invoke("getAthenaData", null, callback)
        }

        fun setSplashShowing(flag: Boolean) {
            splashShowing = flag
            channel?.invokeMethod("setSplashShowing", flag, null)
        }

        fun checkUnlocked(callback: ResultCallback<Boolean>) {
            invoke("checkUnlocked", null, callback)
        }

        private fun adData(adInfo: ATAdInfo): JSONObject = JSONObject()
            .put("placement_id", adInfo.topOnPlacementId)
            .put("network_firm_id", adInfo.networkFirmId)
            .put("revenue", adInfo.publisherRevenue)

        /**
         * With no engine set up yet there is no Flutter side to ask, which is an error too.
         */
        private fun <T> invoke(method: String, arguments: Any?, callback: ResultCallback<T>) {
            val methodChannel = channel
            if (methodChannel == null) {
                callback.onError()
                return
            }
            methodChannel.invokeMethod(method, arguments, object : MethodChannel.Result {
                override fun success(result: Any?) {
                    if (result == null) {
                        callback.onError()
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        callback.onResult(result as T)
                    }
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    AppLogger.log("$method error: $errorCode $errorMessage")
                    callback.onError()
                }

                override fun notImplemented() {
                    callback.onError()
                }
            })
        }
    }
}
