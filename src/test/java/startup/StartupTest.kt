/*
 * Runs the startup flow under Robolectric's main looper. The flow goes from AthenaActivity to
 * SplashActivity, through the splash ad, and on to HomeActivity. It also covers the pop-up ad and
 * how often ad loads are retried. The ad managers are app-wide objects, so resetAdManagers clears
 * their static state by reflection before each test. Time moves only through idle(), which
 * advances the looper clock so that ad loads and countdowns complete on cue. Outcomes are read
 * from the next started intent, the Skip button in the view tree and event lines counted in the
 * log.
 */
package startup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.util.SpPrefs
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashExListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import top.lanlerix.app.HomeActivity
import top.lanlerix.athena.AthenaActivity
import top.lanlerix.athena.app.BaseApp
import top.lanlerix.athena.app.R
import top.lanlerix.athena.app.SplashActivity
import top.lanlerix.athena.app.SplashAdManager
import top.lanlerix.athena.app.pop.PopAdActivity
import top.lanlerix.athena.app.pop.PopAdManager
import top.lanlerix.athena.app.pop.ToponPopAdManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    /** The ad managers are app-wide objects: each test starts them with no ad and no retries. */
    @Before
    fun resetAdManagers() {
        // Each of these managers has static splashAd and retryCount fields. set(null, …) addresses
        // the static field, and clearing both undoes whatever an earlier test loaded or retried.
        for (manager in listOf(SplashAdManager::class.java, ToponPopAdManager::class.java)) {
            field(manager, "splashAd").set(null, null)
            field(manager, "retryCount").set(null, 0)
        }
        SplashAdManager.callback = null
        ToponPopAdManager.listener = null
    }

    private fun field(owner: Class<*>, name: String) =
        owner.getDeclaredField(name).apply { isAccessible = true }

    /**
     * Advances the main looper's clock by millis and runs every task that falls due in that time.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The trailing space makes sure a name such as Open_Ad_Load_Start only counts its own events,
     * not those of longer names that start with it.
     */
    private fun events(name: String) =
        ShadowLog.getLogsForTag("Athena").count { it.msg.startsWith("event: $name ") }

    private fun findSkip(view: View): Button? {
        if (view is Button && view.text == "Skip") return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findSkip(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    /**
     * nextStartedActivity takes the intent off the queue, so a second call returns only activities
     * started after the first call.
     */
    private fun startedActivity(from: Activity): String? =
        shadowOf(from).nextStartedActivity?.component?.className

    @Test
    fun coldStartReachesHomeThroughSplashAdAndSkip() {
        val athena = Robolectric.buildActivity(AthenaActivity::class.java).setup().get()
        val splashIntent = shadowOf(athena).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        // Waiting the ad's load time lets the splash ad finish loading and appear.
        idle(ATSplashAd.LOAD_MILLIS)
        val skip = findSkip(splash.window.decorView)
        assertNotNull("the ad shows in the splash container", skip)
        assertEquals(1, events("Sp_Show_Cold_Open"))
        // While the ad is on screen, no activity has been started yet.
        assertEquals(null, startedActivity(splash))

        skip!!.performClick()
        // Runs the tasks that the Skip click queued.
        idle(0)
        // The Flutter side does not answer the unlock question, so home opens.
        assertEquals(HomeActivity::class.java.name, startedActivity(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun noAdStillReachesHome() {
        // The next load reports no fill, so no ad can appear.
        ATSplashAd.noFillOnNextLoad = true
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        idle(ATSplashAd.LOAD_MILLIS)
        assertEquals(null, findSkip(splash.window.decorView))
        assertEquals(HomeActivity::class.java.name, startedActivity(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashOpensHomeOnceWhenTheRetryAfterATimeoutTimesOutToo() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The listener is read by reflection, so the test can fire timeouts directly instead of
        // waiting for them.
        val listener = field(SplashAdManager::class.java, "listener").get(null) as ATSplashExListener
        listener.onAdLoadTimeout()
        idle(0)
        assertEquals(HomeActivity::class.java.name, startedActivity(splash))
        assertTrue(splash.isFinishing)

        listener.onAdLoadTimeout()
        idle(ATSplashAd.LOAD_MILLIS)
        // Null here means the second timeout started no further activity, because the home intent
        // was already taken above.
        assertEquals(null, startedActivity(splash))
        assertEquals(null, findSkip(splash.window.decorView))
    }

    @Test
    fun popAdOpensWhenReadyAndClosesOnlyAfterCountdown() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PopAdManager.preload(host)
        // A show request made before the load finishes returns false.
        assertFalse("still loading", PopAdManager.showPopAd(host, "home"))
        idle(ATSplashAd.LOAD_MILLIS)
        assertTrue(PopAdManager.showPopAd(host, "home"))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PopAdActivity::class.java.name, intent.component!!.className)

        val pop = Robolectric.buildActivity(PopAdActivity::class.java, intent).setup().get()
        assertNotNull("the ad shows", findSkip(pop.window.decorView))
        val close = pop.findViewById<View>(R.id.splash_skip_container)
        close.performClick()
        // After 2000 ms the close tap still does nothing; after 3000 ms in total it finishes the
        // activity, so the countdown ends between 2 and 3 seconds.
        idle(2000)
        close.performClick()
        assertFalse(pop.isFinishing)
        idle(1000)
        close.performClick()
        assertTrue(pop.isFinishing)
    }

    @Test
    fun timeoutReloadsAreCappedUntilALoadInTime() {
        val managers = mapOf("listener" to SplashAdManager::class.java, "splashListener" to ToponPopAdManager::class.java)
        // Pairs each event name with a manager's listener field. This depends on mapOf keeping
        // insertion order.
        for ((event, entry) in listOf("Open_Ad_Load_Start", "Pop_Ad_Load_Start").zip(managers.entries)) {
            val listener = field(entry.value, entry.key).get(null) as ATSplashExListener
            val before = events(event)
            repeat(5) { listener.onAdLoadTimeout() }
            // Five timeouts produce only three new load starts, so reloads stop at three.
            assertEquals(event, before + 3, events(event))
            // A load that comes after its timeout does not reset the count; one in time does.
            listener.onAdLoaded(true)
            listener.onAdLoadTimeout()
            assertEquals(event, before + 3, events(event))
            listener.onAdLoaded(false)
            listener.onAdLoadTimeout()
            assertEquals(event, before + 4, events(event))
        }
    }

    @Test
    fun startupEventNameTakesTheStoredUserGroup() {
        // Creating the app at test start logged the init event once, with the M_ prefix.
        assertEquals(1, events("M_Topon_Inited"))
        SpPrefs.putString("User_Group", "VIP_")
        (RuntimeEnvironment.getApplication() as BaseApp).onCreate()
        assertEquals(1, events("VIP_Topon_Inited"))
    }
}
