package start

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import top.lanlerix.app.HomeActivity
import top.lanlerix.athena.AthenaActivity
import testsupport.startTmdbStandIn
import testsupport.stopTmdbStandIn
import testsupport.waitFor

/**
 * The app's start under Robolectric (its Android host here), against the TMDB stand-in: launches
 * AthenaActivity and follows the app's own flow (splash, ad, home), printing each screen it
 * reaches and the rows that screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {

    @Test
    fun start() {
        startTmdbStandIn()
        var activity: Activity = Robolectric.buildActivity(AthenaActivity::class.java).setup().get()
        show(activity)
        while (activity !is HomeActivity) {
            var next: Intent? = null
            waitFor("the next screen") { next = shadowOf(activity).nextStartedActivity ?: skipAd(activity); next != null }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next!!.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
            show(activity)
        }
        var rows = listOf<String>()
        waitFor("rows") { rows = rows(activity.window.decorView); rows.isNotEmpty() }
        rows.forEach { println("  row: $it") }
        assertTrue(rows.isNotEmpty())
        stopTmdbStandIn()
    }

    private fun show(activity: Activity) = println("screen: ${activity.javaClass.simpleName}")

    /** Presses the splash ad's Skip button once the ad shows; null until then. */
    private fun skipAd(activity: Activity): Intent? {
        val skip = find(activity.window.decorView) { it is Button && it.text == "Skip" } ?: return null
        println("  ad shown: pressing ${(skip as Button).text}")
        skip.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The texts of each row of every list shown on the screen. */
    private fun rows(root: View): List<String> {
        val lists = mutableListOf<RecyclerView>()
        find(root) { if (it is RecyclerView && it.getGlobalVisibleRect(Rect())) lists.add(it); false }
        return lists.flatMap { list ->
            (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }.filter { it.isNotBlank() }
        }
    }

    private fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        find(view) { if (it is TextView && it.isShown && it.text.isNotBlank()) out.add(it.text.toString()); false }
        return out
    }
}
