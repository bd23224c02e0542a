package testsupport

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import tmdbstub.TmdbStubServer
import java.time.Duration

/** Starts the TMDB stand-in and points `tmdb.base.url` at it; returns its base URL. */
fun startTmdbStandIn(): String = TmdbStubServer.start().also { System.setProperty("tmdb.base.url", it) }

fun stopTmdbStandIn() {
    TmdbStubServer.stop()
    System.clearProperty("tmdb.base.url")
}

/** Runs the main looper (and waits for the app's network threads) until [condition] holds. */
fun waitFor(what: String, timeoutMillis: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }
}

/** Waits until the row at adapter [position] is laid out, then taps it. */
fun clickRow(list: RecyclerView, position: Int) {
    waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}
