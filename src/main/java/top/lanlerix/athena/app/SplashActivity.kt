/*
 * Shows a full-screen splash ad, then leaves for home. onCreate sets the layout, reads isColdOpen
 * (default true) and marks the splash as showing. The first onResume installs a callback on the
 * shared SplashAdManager and starts loading into the container. Every ad outcome (no ad, timeout,
 * dismissal, or a loaded ad that isn't ready) ends in jumpToHome. jumpToHome clears the splash
 * flag and asks checkUnlocked whether HomeActivity should open.
 */
package top.lanlerix.athena.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import top.lanlerix.athena.R
import app.util.ResultCallback
import top.lanlerix.app.HomeActivity

class SplashActivity : Activity() {

    private lateinit var mContainer: FrameLayout
    /**
     * Set in onCreate and cleared after the first onResume, so the ad loads once per creation and
     * not on every return to the foreground.
     */
    private var resumeLoad: Boolean = false
    private var isColdOpen: Boolean = false

    private fun loadSplashAd() {
        AppLogger.log("loadSplashAd enter")
        SplashAdManager.callback = object : SplashAdManager.SplashCallback {
            override fun onAdLoaded() {
                // An ad that finishes loading after the activity has begun finishing is ignored.
                if (!isFinishing) {
                    val ad = SplashAdManager.splashAd
                    AppLogger.log("loadSplashAd onAdLoaded")
                    if (ad != null && ad.isAdReady) {
                        AppLogger.log("loadSplashAd onAdLoaded show")
                        ad.show(this@SplashActivity, mContainer)
                    } else {
                        AthenaFlutterActivity.logEvent("Ad_Display_Failed", null)
                        jumpToHome()
                    }
                    AppLogger.log("loadSplashAd onAdLoaded isAdReady=false")
                }
            }

            override fun onNoAd() {
                jumpToHome()
            }

            override fun onAdLoadTimeout() {
                jumpToHome()
            }

            override fun onAdDismiss() {
                jumpToHome()
            }
        }
        // The callback is installed before loading starts, so no outcome can arrive before it is
        // in place.
        SplashAdManager.loadSplash(this, mContainer, isColdOpen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.ac_splash)
        mContainer = findViewById(R.id.container)
        resumeLoad = true
        // A missing extra counts as a cold open.
        isColdOpen = intent.getBooleanExtra("isColdOpen", true)
        // Cleared again by setSplashShowing(false) in jumpToHome.
        AthenaFlutterActivity.setSplashShowing(true)
    }

    override fun onResume() {
        super.onResume()
        if (resumeLoad) {
            AppLogger.log("loadSplashAd")
            loadSplashAd()
        }
        resumeLoad = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager outlives this screen: late ad events must no longer reach it.
        SplashAdManager.callback = null
    }

    private fun jumpToHome() {
        // The ad retries after a timeout, so a later outcome can arrive once the splash is
        // already leaving; home opens only once.
        if (isFinishing) return
        AthenaFlutterActivity.setSplashShowing(false)
        AthenaFlutterActivity.checkUnlocked(object : ResultCallback<Boolean> {
            override fun onResult(o: Boolean) {
                onUnlockResult(o)
            }

            // If the unlock check fails, home opens regardless of lock state.
            override fun onError() {
                val intent = Intent(this@SplashActivity, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }
        })
    }

    /**
     * When unlocked, the splash only finishes without opening home; when locked, HomeActivity
     * starts first and the splash then finishes.
     */
    private fun onUnlockResult(unlocked: Boolean) {
        if (!unlocked) {
            val intent = Intent(this@SplashActivity, HomeActivity::class.java)
            startActivity(intent)
        }
        finish()
    }
}
