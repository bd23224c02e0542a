/*
 * Decides whether a pop ad can be shown now. If ToponPopAdManager holds a ready ad, it logs an
 * event and launches PopAdActivity; otherwise it starts a reload.
 */
package top.lanlerix.athena.app.pop

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import top.lanlerix.athena.app.AppLogger
import top.lanlerix.athena.app.AthenaFlutterActivity.bridge

object PopAdManager {
    /**
     * A JSONException can come only from the put on logData.
     */
    @Throws(JSONException::class)
    fun showPopAd(context: Context, scene: String): Boolean {
        val splashAd = ToponPopAdManager.splashAd
        // The return value tells the caller whether anything was shown; false means only a load
        // was started.
        if (splashAd != null && splashAd.isAdReady()) {
            // 打开自定义 Activity 展示广告
            AppLogger.log("PopAd show() start PopAdActivity")
            val logData = JSONObject()
            logData.put("scene", scene)
            bridge.logEvent("Pop_Start_Ac_$scene", logData)
            PopAdActivity.start(context, scene)
            return true
        } else {
            // 已加载广告不可用，立即重新加载
            ToponPopAdManager.loadNext(context)
            AppLogger.log("PopAd show() return ad not ready and call loadAd()")
            return false
        }
    }
    
    
    fun preload(context: Context) {
        ToponPopAdManager.preload(context)
    }
}
