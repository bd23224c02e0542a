/*
 * Full-screen activity that hosts a pop ad and keeps the user on it behind a countdown. onCreate
 * binds the views and starts a one-second Handler tick. It then reads the skip time from remote
 * config, registers a ToponPopAdManager callback and asks ToponPopAdManager to show the ad in the
 * container. The tick keeps the close button disabled until maxSeconds have passed, then enables
 * it; pressing it preloads the next pop ad. Back presses are swallowed, so the activity finishes
 * only through the close button or the ad's dismiss callback.
 */
package top.lanlerix.athena.app.pop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.ScreenUtil
import org.json.JSONObject
import top.lanlerix.athena.app.AppLogger
import top.lanlerix.athena.app.AthenaFlutterActivity.bridge
import top.lanlerix.athena.app.R

class PopAdActivity : Activity() {
    private var scene: String = ""
    private lateinit var adContainer: FrameLayout
    private lateinit var closeButton: LinearLayout
    private lateinit var skipIcon: ImageView
    private lateinit var skipText: TextView
    /**
     * Ticks handled so far; startCountdown resets it.
     */
    private var elapsedSeconds = 0;
    /**
     * Seconds before the close button works; 3 unless remote config overrides it.
     */
    private var maxSeconds = 3;

    private val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Example with maxSeconds 3: ticks 1 and 2 show "2s  Loading..." and "1s  Loading..."
            // and schedule the next tick; tick 3 enables the button and schedules nothing more.
            if (msg.what == 2000) {
                elapsedSeconds++
                if (elapsedSeconds < maxSeconds) { //未满足可点击
                    closeButton.setEnabled(false)
                    closeButton.setClickable(false)
                    skipText.setTextColor(Color.parseColor("#000000"))
                    skipText.text =
                        (maxSeconds - elapsedSeconds).toString() + "s  Loading..."
                    skipIcon.visibility = View.GONE


                    sendEmptyMessageDelayed(2000, 1000)
                } else {
                    closeButton.setEnabled(true)
                    closeButton.setClickable(true)
                    closeButton.setBackgroundResource(R.drawable.splash_bg_skip_4)
                    skipText.setTextColor(Color.parseColor("#000000"))
                    skipText.text = "Close"
                    skipIcon.visibility = View.VISIBLE

                    closeButton.setOnClickListener { v: View? -> onCloseClicked(v) }
                }
            }
        }

        // Runs from the close button; the preload prepares the next pop ad before this activity
        // finishes.
        private fun onCloseClicked(v: View?) {
            ToponPopAdManager.preload(this@PopAdActivity)
            bridge.modifyLastAdShowTime()
            finish()
        }
    }


    private fun startCountdown() {
        elapsedSeconds = 0
        // Removing queued ticks first keeps a restart from running two countdowns at once.
        handler.removeMessages(2000)
        handler.sendEmptyMessageDelayed(2000, 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_ad_activity)

        adContainer = findViewById(R.id.splash_ad_container)
        closeButton = findViewById(R.id.splash_skip_container)
        skipIcon = findViewById(R.id.splash_ad_bg_iv)
        skipText = findViewById(R.id.splash_ad_text_tv)

        scene = intent.getStringExtra("scene") ?: ""
        // The countdown starts before maxSeconds is read, but its first tick arrives 1000 ms later
        // and sees the updated value.
        startCountdown()
        val remoteConfig = bridge.getRemoteConfig()
        if (remoteConfig != null) {
            if (remoteConfig["Pop_ADS_Skip_Time"] != null) {
                maxSeconds = remoteConfig["Pop_ADS_Skip_Time"] as Int
            }
            AppLogger.log("PopAdActivity MAX_SECOND: " + maxSeconds)
        }

        // Posting defers the size log until the container has been laid out, so its width and
        // height are set.
        adContainer.post { logContainerSize(this@PopAdActivity) }
        // Replaces any earlier callback; only dismissal acts, and it closes this activity.
        ToponPopAdManager.listener = object : ToponPopAdManager.PopAdCallback {
            override fun onAdLoaded() {}

            override fun onAdLoadTimeout() {}
            
            override fun onNoAdError() {
                // Ad load error
            }

            override fun onAdDismiss() {
                onAdDismissed(this@PopAdActivity)
            }
        }

        val logData = JSONObject()
        logData.put("scene", scene)
        // The scene is part of the event name, so each scene logs under its own name.
        bridge.logEvent("Pop_Ac_OnCreate_$scene", logData)
        ToponPopAdManager.loadSplash(this, adContainer, scene)
    }

    fun closeActivity() {
        finish()
    }

    /**
     * Together with onKeyDown consuming KEYCODE_BACK, this keeps the back key from closing the
     * screen.
     */
    override fun onBackPressed() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(
            keyCode,
            event
        )
    }

    
    companion object {
        fun start(context: Context, scene: String) {
            val intent = Intent(context, PopAdActivity::class.java)
            intent.putExtra("scene", scene)
            context.startActivity(intent)
        }

        private fun logContainerSize(activity: PopAdActivity) {
            AppLogger.log(
                "mAdContainer: width = " + activity.adContainer.getWidth() +
                        "height = " + activity.adContainer.getHeight()
            )
            AppLogger.log(
                "Screen: width = " + ScreenUtil.getScreenWidth(activity) +
                        "height = " + ScreenUtil.getScreenHeight(activity)
            )

            // Example: a 1080×1920 container on a 1080×2400 screen logs 2073600, 2592000 and a
            // percent of 0.8.
            val mAdContainerSize = activity.adContainer.getWidth() * activity.adContainer.getHeight()
            val screenSize =
                ScreenUtil.getScreenWidth(activity) * ScreenUtil.getScreenHeight(activity)
            AppLogger.log(
                "mAdContainer: size = " + mAdContainerSize +
                        "  Screen: size = " + screenSize +
                        "   percent: " + mAdContainerSize * 1.0 / screenSize
            )
        }

        private fun onAdDismissed(activity: PopAdActivity) {
            activity.closeActivity()
        }
    }
}
