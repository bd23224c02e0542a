/*
 * Keeps one shared pop-up splash ad, creates it when first needed in preload or loadSplash, and
 * shows it into a caller's container once it is ready. Loads start from preload, loadNext,
 * loadSplash when no ad is ready, the dismiss callback and timeout retries. Each of these sets
 * loadStartTime first, so onAdLoaded can report load duration in seconds. The single
 * splashListener passes SDK events to the optional PopAdCallback and to analytics, and the scene
 * stored by loadSplash tags later show events. A no-ad error pauses loadNext for 30 seconds, and
 * timeouts are retried up to maxRetryCount times.
 */
package top.lanlerix.athena.app.pop

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.util.AdConfig
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import org.json.JSONException
import org.json.JSONObject
import top.lanlerix.athena.app.AppLogger
import top.lanlerix.athena.app.AthenaFlutterActivity
import kotlin.math.ceil

object ToponPopAdManager {

    /**
     * Null until preload or loadSplash first runs. Neither method recreates it, so whichever runs
     * first fixes the placement id for the life of this object.
     */
    var splashAd: ATSplashAd? = null
        private set
    /**
     * Counts timeout retries and is reset to 0 only by a load that finishes without timing out.
     */
    private var retryCount = 0
    /**
     * Time of the last no-ad error in ms. Its initial 0 lets the first loadNext through.
     */
    private var lastNoAdErrorTime = 0L
    /**
     * Scene from the latest loadSplash call, used to tag show events. It is empty before any call.
     */
    var sceneName = ""
        private set

    /**
     * The single receiver of ad events. Assigning it replaces any earlier receiver, and when it is
     * null events are only logged.
     */
    var listener: PopAdCallback? = null

    interface PopAdCallback {

        fun onAdDismiss()

        fun onNoAdError()

        fun onAdLoadTimeout()

        fun onAdLoaded()
    }

    /**
     * Asks for another ad unless a no-ad error came within the last 30 seconds. For example, an
     * error at t=0 blocks calls until t=30001 ms. It does nothing while splashAd is null, because
     * the null-safe status check gives null, not false.
     */
    fun loadNext(context: Context) {
        // 没广告了就不再频繁请求
        if (System.currentTimeMillis() - lastNoAdErrorTime > 30000L) {
            AppLogger.log("ToponPopAdMgr loadNext() ${splashAd?.checkAdStatus()?.isLoading}")
            if (splashAd?.checkAdStatus()?.isLoading == false) {
                loadStartTime = System.currentTimeMillis()
                splashAd?.loadAd()
                AthenaFlutterActivity.logEvent("Pop_Ad_Load_Start", null)
            }
        }
    }

    /**
     * Start of the current load in ms, read by onAdLoaded to compute the load duration.
     */
    private var loadStartTime = 0L
    /**
     * Caps consecutive timeout retries: a run of timeouts triggers at most three extra loads.
     */
    private const val maxRetryCount = 3

    private val splashListener = object : ATSplashExListener {

        override fun onDeeplinkCallback(atAdInfo: ATAdInfo, isSuccess: Boolean) {
            AppLogger.log("ToponPopAdMgr onDownloadConfirm")
        }

        override fun onDownloadConfirm(
            context: Context,
            atAdInfo: ATAdInfo,
            atNetworkConfirmInfo: ATNetworkConfirmInfo
        ) {
            AppLogger.log("ToponPopAdMgr onDownloadConfirm")
        }

        // Starts the next load before notifying the listener, so a fresh ad can be loading for the
        // next show. It also records the show time with the activity.
        override fun onAdDismiss(entity: ATAdInfo, splashAdExtraInfo: ATSplashAdExtraInfo) {
            if (splashAd?.checkAdStatus()?.isLoading == false) {
                loadStartTime = System.currentTimeMillis()
                splashAd?.loadAd()
                AthenaFlutterActivity.logEvent("Pop_Ad_Load_Start", null)
            }

            listener?.onAdDismiss()
            AthenaFlutterActivity.modifyLastAdShowTime()
            AppLogger.log("ToponPopAdMgr onAdDismiss entity:$entity")
        }

        override fun onAdLoadTimeout() {
            listener?.onAdLoadTimeout()
            AppLogger.log("ToponPopAdMgr onAdLoadTimeout")
            // Retries only below the cap. After the third retry, further timeouts only notify the
            // listener until a load without timeout resets the count.
            if (retryCount < maxRetryCount) {
                retryCount += 1
                loadStartTime = System.currentTimeMillis()
                splashAd?.loadAd()
                AthenaFlutterActivity.logEvent("Pop_Ad_Load_Start", null)
            }
        }

        override fun onAdLoaded(isTimeout: Boolean) {

            AppLogger.log("ToponPopAdMgr onAdLoaded isTimeout:$isTimeout")

            val loadingTime = (System.currentTimeMillis() - loadStartTime).toDouble()
            // Rounded up to whole seconds, e.g. 2300 ms gives 3. loadStartTime is set before each
            // load.
            val time = ceil(loadingTime / 1000.0).toInt()
            AppLogger.log("ToponPopAdMgr onAdLoaded time:$time")
            val loadTimeEventParams = JSONObject()
            loadTimeEventParams.put("time", time)
            AthenaFlutterActivity.logEvent("Pop_Load_Time", loadTimeEventParams)
            AthenaFlutterActivity.logEvent("Pop_Topon_Load_Time", loadTimeEventParams)

            // A load that finishes after the timeout is only timed. It is not reported as loaded
            // and does not reset the retry count.
            if (!isTimeout) {
                listener?.onAdLoaded()
                retryCount = 0
            }
        }

        override fun onAdShow(entity: ATAdInfo) {
            AppLogger.log("ToponPopAdMgr onAdShow entity:$entity")
            AthenaFlutterActivity.postAdDataToTouka("Pop_Show", entity)
            AthenaFlutterActivity.logAdImpression(entity)

            val eventParams = JSONObject()
            eventParams.put("scene", sceneName)
            AthenaFlutterActivity.logEvent("Pop_Show", eventParams)
            // The scene is sent both as a parameter and inside the event name.
            AthenaFlutterActivity.logEvent("Pop_Show_$sceneName", null)
        }

        override fun onNoAdError(adError: AdError) {
            AppLogger.log("ToponPopAdMgr onNoAdError adError:$adError")
            AppLogger.log("ToponPopAdMgr onNoAdError callback is null ${listener == null}")
            listener?.onNoAdError()
            // This timestamp gates only loadNext. The other load paths ignore it.
            lastNoAdErrorTime = System.currentTimeMillis()
        }

        override fun onAdClick(atAdInfo: ATAdInfo) {
            AppLogger.log("ToponPopAdMgr onAdClick")
        }
    }

    /**
     * Creates the ad with the pop placement id and an 8000 ms fetch timeout if none exists, then
     * starts a load unless one is already running.
     */
    fun preload(context: Context) {
        if (splashAd == null) {
            splashAd =
                ATSplashAd(
                    context, AdConfig.getPopAdId(context.applicationContext), splashListener,
                    // 设置拉取广告的超时时长（整形数值，单位毫秒，比如：3000代表3秒）
                    8000,
                    ""
                )
        }
        if (splashAd?.checkAdStatus()?.isLoading == false) {
            loadStartTime = System.currentTimeMillis()
            splashAd?.loadAd()
            AthenaFlutterActivity.logEvent("Pop_Ad_Load_Start", null)
            AppLogger.log("ToponPopAdMgr preload() call loadAd()")
        }
    }

    /**
     * Stores the scene, creates the ad with the splash placement id if needed, and shows it if
     * ready. Otherwise it logs a display failure and starts a load, so a later call can succeed.
     */
    @Throws(JSONException::class)
    fun loadSplash(
        context: Activity,
        container: FrameLayout,
        scene: String
    ) {
        val TAG = "ToponPopAdMgr"
        AppLogger.log("$TAG loadSplash enter")
        sceneName = scene

        if (splashAd == null) {
            splashAd =
                ATSplashAd(
                    context, AdConfig.getSplashAdPlacementId(context.applicationContext), splashListener,
                    // 设置拉取广告的超时时长（整形数值，单位毫秒，比如：3000代表3秒）
                    8000,
                    "{\"unit_id\":2736503,\"ad_type\":-1,\"nw_firm_id\":2,\"adapter_class\":\"com.anythink.network.admob.AdmobATSplashAdapter\",\"content\":\"{\\\"orientation\\\":\\\"1\\\",\\\"unit_id\\\":\\\"ca-app-pub-0000000000000000\\\\\\/0000000000\\\",\\\"app_id\\\":\\\"ca-app-pub-0000000000000000~0000000000\\\"}\"}"
                )
        }

        val eventParams = JSONObject()
        eventParams.put("scene", scene)
        if (splashAd?.isAdReady == true) {
            AthenaFlutterActivity.logEvent("Pop_Mgr_Call_Show_$scene", eventParams)
            AppLogger.log("$TAG networkFirmId: ${splashAd?.checkAdStatus()?.aTTopAdInfo?.networkFirmId}")
            // The network firm id is read before show. When it equals 2, the hosting activity is
            // finished right after show.
            val directShowTencent = splashAd?.checkAdStatus()?.aTTopAdInfo?.networkFirmId == 2
            splashAd?.show(context, container)
            if (directShowTencent) {
                context.finish()
            }
            AppLogger.log("$TAG loadSplash call show ${container.isVisible} context.isFinishing=${context.isFinishing}")
        } else {
            AthenaFlutterActivity.logEvent("Pop_Ad_Display_Failed", null)
            AppLogger.log("$TAG loadSplash loadAd isLoading:${splashAd?.checkAdStatus()?.isLoading}")
            // Skipped while a load is already running, so repeated calls do not start overlapping
            // loads.
            if (splashAd != null && splashAd?.checkAdStatus()?.isLoading == false) {
                loadStartTime = System.currentTimeMillis()
                splashAd?.loadAd()
                AthenaFlutterActivity.logEvent("Pop_Ad_Load_Start", null)
                AppLogger.log("$TAG loadSplash loadAd now")
            }
        }
    }
}
