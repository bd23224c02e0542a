/*
 * Robolectric tests of the detail screen and the poster viewer, run against one server that
 * startTmdbStandIn starts before the class and stopTmdbStandIn stops after it. Each test builds an
 * activity with its bean or URL in the intent. It then uses waitFor to poll until the screen's
 * asynchronous loads show up in the bound views, and checks those views and the intent of the next
 * started activity. What each media id yields, such as a cast list or a failure, depends on that
 * server's answers.
 */
package detail

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.clickRow
import testsupport.startTmdbStandIn
import testsupport.stopTmdbStandIn
import testsupport.waitFor
import top.lanlerix.app.android.AthenaDetailActivity
import top.lanlerix.app.android.PosterActivity
import top.lanlerix.app.detail.CreditAdapter
import top.lanlerix.app.framework.adapter.GoodAdapter
import top.lanlerix.app.tmdb.beans.TmdbMediaBean
import top.lanlerix.app.tmdb.beans.TmdbMovie
import top.lanlerix.app.tmdb.beans.TmdbShow
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DetailTest {

    companion object {
        private lateinit var baseUrl: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the class; baseUrl lets tests fetch files from the server directly,
            // as the poster test does.
            baseUrl = startTmdbStandIn()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            stopTmdbStandIn()
        }
    }

    /**
     * Image paths are built from the id, so 101 gives "/m101.png"; the id also picks the server's
     * answer, as 999 does for the failing cast.
     */
    private fun movie(id: Long) = TmdbMovie(id, "/m${id}b.png", "The Glass Harbor", "A harbor pilot finds a ship made of glass drifting into port at dawn.",
        "/m$id.png", "2004-03-13", "The Glass Harbor", 7.5, 1266).apply { genre_ids = mutableListOf(18, 9648) }

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun open(bean: TmdbMediaBean): AthenaDetailActivity =
        Robolectric.buildActivity(AthenaDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AthenaDetailActivity::class.java)
                .putExtra("key_tmdb_bean", bean)).setup().get()

    /**
     * Counts the adapter's items; fails with a NullPointerException if the list has no adapter
     * yet.
     */
    private fun count(list: RecyclerView) = list.adapter!!.itemCount

    @Test
    fun movieShowsInfoTopTwentyOfItsCastAndPostersThatOpenTheOriginal() {
        val activity = open(movie(101))
        val binding = activity.binding
        assertEquals("The Glass Harbor", binding.tvTitle.text.toString())
        assertEquals("7.5", binding.tvVoteAverage.text.toString())
        assertTrue(binding.tvOtherInfo.text.toString().endsWith(" · 2004-03-13"))
        assertTrue(binding.tvIntro.text.startsWith("A harbor pilot"))

        // The stand-in gives this movie 24 cast members and 4 posters.
        waitFor("cast and posters") { count(binding.rvCredit) > 0 && count(binding.rvPoster) > 0 }
        // The server sends 24 cast members but 20 rows are expected, so the screen keeps only the
        // first twenty, in the order given.
        assertEquals(20, count(binding.rvCredit))
        assertEquals("Ada Morrow", (binding.rvCredit.adapter as CreditAdapter).getItem(0)!!.name)
        assertEquals(View.VISIBLE, binding.layCreditTitle.root.visibility)
        assertEquals(4, count(binding.rvPoster))

        clickRow(binding.rvPoster, 1)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PosterActivity::class.java.name, started.component!!.className)
        // Tapping the second poster passes its original-size URL to PosterActivity as poster_url.
        assertEquals("http://image.tmdb.org/t/p/original/m101-2.png", started.getStringExtra("poster_url"))
    }

    @Test
    fun posterViewerShowsItsUrlsImageDownloadsItAndBackFinishes() {
        val url = "http://image.tmdb.org/t/p/original/m101-2.png"
        val bytes = URL("$baseUrl/t/p/original/m101-2.png").readBytes()
        // The image URL names image.tmdb.org while the bytes come from baseUrl, so the comparison
        // holds only when both give the same file.
        val expected = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val activity = Robolectric.buildActivity(PosterActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PosterActivity::class.java).putExtra("poster_url", url)).setup().get()
        val binding = activity.binding
        waitFor("the poster") { binding.photoView.drawable is BitmapDrawable }
        assertTrue((binding.photoView.drawable as BitmapDrawable).bitmap.sameAs(expected))

        binding.btnDownload.performClick()
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() != null }
        // The file is named after the URL's last path segment and stored in the app's external
        // Pictures directory; the toast names its absolute path.
        val saved = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "m101-2.png")
        assertEquals("Saved to ${saved.absolutePath}", ShadowToast.getTextOfLatestToast())
        // Byte-for-byte equality means the download is saved as received, not decoded and
        // re-encoded.
        assertArrayEquals(bytes, saved.readBytes())

        binding.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun showTakesItsCastAndPostersFromTheTvEndpoints() {
        // No movie has the id 201, so only the TV endpoints answer for it.
        val show = TmdbShow(201, "/t201b.png", "2015-07-27", "The Lighthouse Years", "en", "The Lighthouse Years",
            "A family runs a coastal inn through three generations.", 37.87, "/t201.png", 5.9, 3787)
        val binding = open(show).binding
        assertEquals("The Lighthouse Years", binding.tvTitle.text.toString())
        waitFor("cast and posters") { count(binding.rvCredit) > 0 && count(binding.rvPoster) > 0 }
        // Five cast members are under the cap of twenty, so all of them are shown.
        assertEquals(5, count(binding.rvCredit))
        assertEquals("Pim Castell", (binding.rvCredit.adapter as CreditAdapter).getItem(0)!!.name)
        assertEquals(3, count(binding.rvPoster))
    }

    @Test
    fun failedCastHidesItsRow() {
        val binding = open(movie(999)).binding
        waitFor("cast hidden") { binding.layCreditTitle.root.visibility == View.GONE }
        assertEquals(View.GONE, binding.rvCredit.visibility)
        // Only the cast row is hidden: the poster section stays visible after the cast request
        // fails.
        assertEquals(View.VISIBLE, binding.layPoster.root.visibility)
    }

    @Test
    fun castTapShowsThePersonsMoviesAndBackClosesSheetThenScreen() {
        val activity = open(movie(101))
        val binding = activity.binding
        assertEquals(View.GONE, binding.bottomSheetOuter.visibility)
        waitFor("cast") { count(binding.rvCredit) > 0 }

        // Bram Ashby plays in six of the stand-in's movies.
        clickRow(binding.rvCredit, 1)
        // The sheet shows at once, before the person's movies arrive.
        assertEquals(View.VISIBLE, binding.bottomSheetOuter.visibility)
        val list = binding.bottomSheet.refreshLayout.recyclerView
        waitFor("their movies") { count(list) > 0 }
        @Suppress("UNCHECKED_CAST")
        val titles = (list.adapter as GoodAdapter<TmdbMediaBean>).data.map { it.showTitle }
        assertEquals(listOf("The Glass Harbor", "Iron Meadow", "The Ninth Orbit", "Rust Parade", "The Distant Choir", "The Fourth Lantern"), titles)

        clickRow(list, 2)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AthenaDetailActivity::class.java.name, started.component!!.className)
        // Row 2 of the sheet's list carries the bean with id 117, which opens another detail
        // screen.
        assertEquals(117L, (started.getSerializableExtra("key_tmdb_bean") as TmdbMediaBean).beanId)

        activity.onBackPressed()
        // The first back press only hides the open sheet; the second finishes the activity.
        assertEquals(View.GONE, binding.bottomSheetOuter.visibility)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
