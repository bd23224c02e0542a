/*
 * Holds one shared TopOn splash ad and drives its load-and-show cycle. loadSplash creates the ad
 * on first use, then either shows it in the given container or starts a load. The private listener
 * reacts to SDK events by reloading, reporting load times through the bridge and forwarding events
 * to the optional callback. loadStartTime, retryCount and isColdOpen are shared between loadSplash
 * and the listener, and every load records loadStartTime just before loadAd so the timing event
 * measures that load.
 */
package top.lanlerix.athena.app

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.util.AdConfig
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashExListener
import org.json.JSONObject
import top.lanlerix.athena.app.AthenaFlutterActivity.bridge

object SplashAdManager {
    /**
     * Built by the first loadSplash call and reused for every later show and reload; only this
     * object assigns it.
     */
    var splashAd: ATSplashAd? = null
        private set
    /**
     * Receives the dismiss, loaded, no-ad and timeout events; each is dropped while it is null.
     */
    var callback: SplashCallback? = null
    private var loadStartTime: Long = 0
    /**
     * Counts reloads made after timeouts; only an on-time onAdLoaded clears it.
     */
    private var retryCount = 0
    private val MAX_RETRY = 3
    /**
     * Set by each loadSplash call and read in onAdShow to choose the cold or hot show event.
     */
    private var isColdOpen = true
    interface SplashCallback {
        fun onAdDismiss()
        fun onAdLoaded()
        fun onNoAd()

        fun onAdLoadTimeout()
    }

    private val listener: ATSplashExListener = object : ATSplashExListener {
        override fun onAdDismiss(entity: ATAdInfo, splashAdExtraInfo: ATSplashAdExtraInfo) {
            var isLoading = false
            if (splashAd != null) {
                val adStatus = splashAd!!.checkAdStatus()
                if (adStatus != null) {
                    // The flag ends up true when the status reports no load running; a null ad or
                    // status leaves it false, so no reload starts.
                    isLoading = !adStatus.isLoading()
                }
            }
            // Preload the next splash ad when none is loading
            if (isLoading) {
                loadStartTime = System.currentTimeMillis()
                splashAd?.loadAd()
                bridge.logEvent("Open_Ad_Load_Start", null)
            }
            callback?.onAdDismiss()
            AppLogger.log("onAdDismiss entity:$entity")

            bridge.modifyLastAdShowTime()
        }

        override fun onAdLoaded(isTimeout: Boolean) {
            AppLogger.log("onAdLoaded isTimeout:$isTimeout")
            val loaded = System.currentTimeMillis().toDouble()
            // Example: a load started at 10000 ms and finished at 12300 ms gives 2.3 s, which ceil
            // reports as 3.
            val time = (loaded - loadStartTime) / 1000.00
            val wholeSeconds = Math.ceil(time).toInt()
            AppLogger.log("onAdLoaded time:$wholeSeconds")
            val topObj = JSONObject().apply {
                put("time", wholeSeconds)
            }
            bridge.logEvent("Open_Load_Time", topObj)
            bridge.logEvent("Open_Topon_Load_Time", topObj)
            // A load that arrives after the timeout is logged but not reported, since
            // onAdLoadTimeout was already sent.
            if (!isTimeout) {
                callback?.onAdLoaded()
                retryCount = 0
            }
        }

        override fun onAdLoadTimeout() {
            callback?.onAdLoadTimeout()
            AppLogger.log("onAdLoadTimeout")
            // Retry loading a limited number of times
            if (retryCount < MAX_RETRY) {
                retryCount++
                loadStartTime = System.currentTimeMillis()
                splashAd?.loadAd()
                bridge.logEvent("Open_Ad_Load_Start", null)
            }
        }

        override fun onNoAdError(adError: AdError) {
            AppLogger.log("onNoAdError adError:$adError")
            AppLogger.log("onNoAdError callback is null " + (callback == null))
            callback?.onNoAd()
        }

        override fun onAdShow(entity: ATAdInfo) {
            AppLogger.log("onAdShow entity:$entity")

            bridge.postAdDataToTouka("Sp_Show_Hot", entity)
            bridge.logAdImpression(entity)
            bridge.logEvent("Sp_Show", null)
            if (!isColdOpen) {
                bridge.logEvent("Sp_Show_Hot_Open", null)
            } else {
                bridge.logEvent("Sp_Show_Cold_Open", null)
            }
        }

        override fun onAdClick(atAdInfo: ATAdInfo) {
            AppLogger.log("onAdClick")
        }

        override fun onDeeplinkCallback(atAdInfo: ATAdInfo, isSuccess: Boolean) {
            AppLogger.log("onDownloadConfirm")
        }

        override fun onDownloadConfirm(
            context: Context,
            atAdInfo: ATAdInfo,
            aTNetworkConfirmInfo: ATNetworkConfirmInfo
        ) {
            AppLogger.log("onDownloadConfirm")
        }
    }

    fun loadSplash(context: Activity, container: FrameLayout, isColdOpen: Boolean) {
        AppLogger.log("SplashAdManager loadSplash enter isColdOpen:" + this.isColdOpen)
        this.isColdOpen = isColdOpen
        val appContext = context.applicationContext
        // The ad is built with the first Activity passed in; later calls with other activities
        // reuse it.
        if (splashAd == null) {
            val placementId = AdConfig.getSplashAdPlacementId(appContext)
            // Passed to the ATSplashAd constructor as its fetch timeout in milliseconds.
            val tolerance = 8000
            val ext =
                "{\"unit_id\":0,\"ad_type\":-1,\"nw_firm_id\":2,\"adapter_class\":\"com.anythink.network.admob.AdmobATSplashAdapter\",\"content\":\"{\\\"orientation\\\":\\\"1\\\",\\\"unit_id\\\":\\\"ca-app-pub-0000000000000000\\\\\\/0000000000\\\",\\\"app_id\\\":\\\"ca-app-pub-0000000000000000~0000000000\\\"}\"}"
            splashAd = ATSplashAd(context, placementId, listener, tolerance, ext)
        }
        // 如果广告已加载则展示，否则开始加载
        if (splashAd != null && splashAd!!.isAdReady()) {
            splashAd?.show(context, container)
            AppLogger.log("SplashAdManager loadSplash call show " + (container.visibility == View.VISIBLE) + " context.isFinishing=" + context.isFinishing)
        } else {
            // A hot open that finds no ready ad is logged as a failed display; cold opens log
            // nothing here.
            if (!isColdOpen) {
                bridge.logEvent("Ad_Display_Failed", null)
            }
            AppLogger.log("SplashAdManager loadSplash loadAd isLoading:" + splashAd?.checkAdStatus()?.isLoading())
            // 只有未加载时才加载
            if (splashAd?.checkAdStatus()?.isLoading() == false) {
                // Reached only when checkAdStatus returned a status reporting no load; a null
                // status skips loading entirely.
                loadStartTime = System.currentTimeMillis()
                splashAd?.loadAd()
                bridge.logEvent("Open_Ad_Load_Start", null)
                AppLogger.log("SplashAdManager loadSplash loadAd now")
            }
        }
    }
}
