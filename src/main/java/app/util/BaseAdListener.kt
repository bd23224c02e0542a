/*
 * Base for ad load callbacks: subclasses must implement onAdSuccess, while onStart and onAdFailed
 * do nothing by default.
 */
package app.util

abstract class BaseAdListener {

    /////////// 广告回调 ///////////
    /**
     * 广告开始加载
     */
    open fun onStart() {

    }

    /**
     * 广告加载成功
     */
    abstract fun onAdSuccess(extra: Any?)

    /**
     * 广告加载失败
     */
    open fun onAdFailed(errorCode: String, ecpm: String?, extra: Any?) {

    }
}
