/*
 * Tests several separate library pieces under Robolectric. Each test builds its own activities or
 * views and reads the outcome from their state, from Robolectric's captured log or from return
 * values. The crash-shield test depends on call order: reports made before enable() are dropped,
 * and after it the stored feature flag only decides whether a report is logged. The view tests
 * feed synthetic MotionEvents from touch() directly into the views and compare the offsets that
 * result. The decryptor test encrypts with the standard JCE cipher and checks that AesDecryptor
 * reverses it.
 */
package library

import android.app.Activity
import android.os.Looper
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.belvera.BelveRa
import app.core.ActivityCollector
import app.util.AesDecryptor
import app.util.SpPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import sdk.FeatureFlags
import top.lanlerix.app.android.PosterActivity
import top.lanlerix.app.framework.refresh.MaterialHeader
import top.lanlerix.app.framework.refresh.RefreshLayout
import top.lanlerix.app.framework.view.NestedScrollWebView
import top.lanlerix.app.search.SearchActivity
import window.compat.WindowMetricsCalculatorKt
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class LibraryTest {

    @Test
    fun crashShieldDropsReportsUntilEnabledAndLogsWhileTheFlagIsOn() {
        // SpPrefs must be initialised before the stored flag is written near the end of this test
        // and before report reads it.
        SpPrefs.init(RuntimeEnvironment.getApplication())
        // The flag is app-wide, so it is reset here in case another test left it on.
        BelveRa.crashShieldEnabled = false
        val before = Any()
        BelveRa.report(IllegalStateException("early"), before)
        assertFalse(BelveRa.isReported(before))

        BelveRa.enable()
        val where = Any()
        BelveRa.report(IllegalStateException("boom"), where)
        assertTrue(BelveRa.isReported(where))
        assertTrue(logs().any { it.contains("CrashShield") && it.contains("boom") })
        assertFalse(logs().any { it.contains("early") })

        // A stored setting turns reports off; the object is still marked.
        SpPrefs.putString(FeatureFlags.KEY_CRASH_REPORT_ENABLED, "false")
        val quiet = Any()
        BelveRa.report(IllegalStateException("muted"), quiet)
        assertTrue(BelveRa.isReported(quiet))
        assertFalse(logs().any { it.contains("muted") })
    }

    /**
     * Reads the messages that Robolectric captured under the Athena tag; the assertions look for
     * text inside them.
     */
    private fun logs() = ShadowLog.getLogsForTag("Athena").map { it.msg }

    @Test
    fun finishOtherActivitiesKeepsTheActivityWhoseNameMatches() {
        // The collector's list is shared by the whole process, so it is emptied to hold only the
        // two activities built below.
        ActivityCollector.activities.clear()
        val poster = Robolectric.buildActivity(PosterActivity::class.java).create().get()
        val search = Robolectric.buildActivity(SearchActivity::class.java).create().get()
        // Creating an activity is enough to add it to the collector, and the list keeps creation
        // order.
        assertEquals(listOf<Activity>(poster, search), ActivityCollector.activities)

        ActivityCollector.finishOtherActivities("PosterActivity")
        assertFalse(poster.isFinishing)
        assertTrue(search.isFinishing)
    }

    @Test
    fun metricsCalculatorGivesTheWindowBounds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Under Robolectric the computed bounds should match the display size, because the
        // activity fills the screen.
        val bounds = WindowMetricsCalculatorKt.getCalculator().computeCurrentWindowMetrics(activity).bounds
        val display = activity.resources.displayMetrics
        assertEquals(display.widthPixels, bounds.width())
        assertEquals(display.heightPixels, bounds.height())
    }

    @Test
    fun materialHeaderFollowsADragOfTheRefreshLayout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = RefreshLayout(activity)
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        layout.measure(exactly(320), exactly(480))
        layout.layout(0, 0, 320, 480)
        val header = layout.getChildAt(0) as MaterialHeader
        // The touch slop is added to every move below, so the numbers that follow count only
        // finger travel past it.
        val slop = ViewConfiguration.get(activity).scaledTouchSlop
        // The 40/2 term in the second move's arithmetic is half of this diameter.
        assertEquals(40, header.circleDiameter)

        // The header moves half as far as the finger past the touch slop.
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100f))
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100f + slop + 16))
        // With 16 px past the slop the circle moves 8 px and is already 0.8 opaque; by 120 px it
        // is fully opaque.
        assertEquals(8f, header.circleImageView.translationY, 0.01f)
        assertEquals(0.8f, header.circleImageView.alpha, 0.01f)
        // Further down the circle lags the finger: offset 60 moves it 60 / 2 + 40 / 2.
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100f + slop + 120))
        assertEquals(50f, header.circleImageView.translationY, 0.01f)
        assertEquals(1f, header.circleImageView.alpha, 0.01f)
    }

    @Test
    fun nestedWebViewOffersItsDragToTheNestedScrollingParent() {
        val context = RuntimeEnvironment.getApplication()
        val preScrolls = ArrayList<Int>()
        val unconsumed = ArrayList<Int>()
        var stopped = false
        val parent = object : FrameLayout(context) {
            override fun onStartNestedScroll(child: View, target: View, axes: Int) = true
            override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
                preScrolls.add(dy)
                consumed[1] = dy / 2
            }
            override fun onNestedScroll(target: View, dxC: Int, dyC: Int, dxU: Int, dyU: Int) {
                unconsumed.add(dyU)
            }
            override fun onStopNestedScroll(child: View) {
                stopped = true
            }
        }
        val webView = NestedScrollWebView(context)
        parent.addView(webView)

        webView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 500f))
        // The finger moves down 40 px at the top of the page: the parent takes half before the
        // scroll, and the rest, which the page cannot scroll, is offered to it after.
        webView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 540f))
        // UP ends the gesture, and that is what should make the parent's onStopNestedScroll run.
        webView.onTouchEvent(touch(MotionEvent.ACTION_UP, 540f))
        // Lets any work queued on the main looper by the gesture run before the callbacks are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        // dy is the previous y minus the new one, 500 − 540 = −40. The parent takes −40 / 2 = −20,
        // so −20 is left over and reported as unconsumed.
        assertEquals(listOf(-40), preScrolls)
        assertEquals(listOf(-20), unconsumed)
        assertTrue(stopped)
    }

    /**
     * x stays at 10 and both times are 0, so only the action and y vary between events.
     */
    private fun touch(action: Int, y: Float) = MotionEvent.obtain(0L, 0L, action, 10f, y, 0)

    @Test
    fun aesDecryptorRoundTripsWithAPaddedKeyAndGivesNullForBadInput() {
        // A 16-character secret is padded with '0' to a 32-byte AES key.
        val secret = "0123456789abcdef"
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec((secret + "0".repeat(16)).toByteArray(), "AES"))
        // 'movie night' is 11 bytes, and PKCS5 pads it to one 16-byte block, which is 24 Base64
        // characters.
        val encrypted = Base64.encodeToString(cipher.doFinal("movie night".toByteArray()), Base64.NO_WRAP)

        assertEquals("movie night", AesDecryptor.decrypt(encrypted, secret))
        // Input that is not valid Base64 must give null instead of throwing.
        assertNull(AesDecryptor.decrypt("not base64 %%", secret))
        // Dropping the first 4 characters removes 3 bytes, which leaves 13, not a whole AES block,
        // so decryption fails and the result must be null.
        assertNull(AesDecryptor.decrypt(encrypted.substring(4), secret))
    }
}
