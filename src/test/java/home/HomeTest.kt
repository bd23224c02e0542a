/*
 * Robolectric tests of HomeActivity and of the paging and rating parts it uses, run against a
 * server that startTmdbStandIn starts once per class. The home screen holds three pages in a
 * ViewPager: index 0 is HomeFragment, index 1 FindFragment and index 2 RecordFragment. The record,
 * discover and setting tab buttons and swipes select among them. Expected titles are read from the
 * server with standInTitles, so the assertions follow its data. The paging tests use fake refresh
 * layouts that record which finish calls the code makes, and each screen test starts its own
 * activity and uses waitFor for asynchronous loads.
 */
package home

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import app.fragment.FindFragment
import app.fragment.HomeFragment
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.json.JSONObject
import record.RecordFragment
import org.junit.AfterClass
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.clickRow
import testsupport.startTmdbStandIn
import testsupport.stopTmdbStandIn
import testsupport.waitFor
import top.lanlerix.app.HomeActivity
import top.lanlerix.app.R
import top.lanlerix.app.android.AthenaDetailActivity
import top.lanlerix.app.android.AthenaTmdbItemAdapter
import top.lanlerix.app.bean.ShowsMovieAdWrapper
import top.lanlerix.app.framework.refresh.PagingHelper
import top.lanlerix.app.framework.refresh.RefreshLayout
import top.lanlerix.app.search.SearchActivity
import top.lanlerix.app.tmdb.beans.TmdbMovie
import top.lanlerix.app.view.StarView
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    companion object {
        private lateinit var baseUrl: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            baseUrl = startTmdbStandIn()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            stopTmdbStandIn()
        }
    }

    /** The titles in the stand-in's answer to [path], under [key]. */
    private fun standInTitles(path: String, key: String): List<String> {
        // Reads the JSON straight from the server, bypassing the app; a missing key or title makes
        // JSONObject throw.
        val results = JSONObject(URL("$baseUrl/3/$path").readText()).getJSONArray(key)
        return (0 until results.length()).map { results.getJSONObject(it).getString("title") }
    }

    private fun discoverTitles(page: Int) = standInTitles("discover/movie?api_key=k&page=$page", "results")

    private fun startHome(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    @Test
    fun tabButtonsAndSwipesSelectThePageAndItsTab() {
        val home = startHome()
        val b = home.binding
        // The discover page, index 1, is selected on start and its tab is checked.
        assertEquals(1, b.viewPager.currentItem)
        assertEquals(R.id.rb_tab_discover, b.rgTab.checkedRadioButtonId)

        b.rbTabSetting.performClick()
        assertEquals(2, b.viewPager.currentItem)
        assertEquals(R.id.rb_tab_setting, b.rgTab.checkedRadioButtonId)
        // The selected tab is drawn at full alpha and the others at 0.4.
        assertEquals(1f, b.rbTabSetting.alpha)
        assertEquals(0.4f, b.rbTabDiscover.alpha)

        // A swipe to the right goes back one page, to discover.
        b.viewPager.beginFakeDrag()
        // Dragging 60% of the width rightwards, then idling the looper so the pager settles, moves
        // from page 2 back to page 1 and checks its tab.
        b.viewPager.fakeDragBy(b.viewPager.width * 0.6f)
        b.viewPager.endFakeDrag()
        ShadowLooper.idleMainLooper()
        assertEquals(1, b.viewPager.currentItem)
        assertEquals(R.id.rb_tab_discover, b.rgTab.checkedRadioButtonId)
        assertEquals(1f, b.rbTabDiscover.alpha)

        b.rbTabRecord.performClick()
        assertEquals(0, b.viewPager.currentItem)
        assertEquals(R.id.rb_tab_record, b.rgTab.checkedRadioButtonId)
    }

    @Test
    fun backTwiceWithinTwoSecondsFinishesAndOnceShowsTheHint() {
        val home = startHome()
        home.onBackPressed()
        // One back press only shows the hint and leaves the activity running; a second press
        // straight after it finishes the activity.
        assertEquals("Press it again to exit the app", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)

        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun homeListShowsPageOneUnderItsHeaderMovieThenAppendsPageTwoAndOpensARow() {
        val page1 = discoverTitles(1)
        val page2 = discoverTitles(2)
        val home = startHome()
        val fragment = home.getFragments()[0] as HomeFragment
        val adapter = fragment.adapter
        // With 20 results, for example, the first goes to the header and 19 rows reach the
        // adapter.
        waitFor("page 1") { adapter.data.size == page1.size - 1 }
        val list = fragment.binding.refreshLayout.recyclerView
        assertEquals(page1.drop(1), adapter.data.map { it.tmdbMovie!!.title })
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Adapter position 0 is the header view, which shows the first title of page 1.
        assertEquals(page1[0], header.findViewById<TextView>(R.id.tv_title).text.toString())

        // Scrolling to the end of the list loads page 2 below page 1.
        list.scrollBy(0, 1_000_000)
        // Page 2 is appended whole, with no header taken from it: 19 rows plus 20 makes 39.
        waitFor("page 2") { adapter.data.size == page1.size - 1 + page2.size }
        assertEquals(page2, adapter.data.drop(page1.size - 1).map { it.tmdbMovie!!.title })

        list.scrollToPosition(1)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // Position 1 is the first row below the header, so it opens page1[1], the first title not
        // in the header.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(AthenaDetailActivity::class.java.name, started.component!!.className)
        assertEquals(page1[1], (started.getSerializableExtra("key_tmdb_bean") as TmdbMovie).title)

        fragment.binding.laySearch.performClick()
        // The search box opens SearchActivity.
        assertEquals(SearchActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeRefreshWithNoMoviesKeepsTheHeaderAndEmptiesTheList() {
        val page1 = discoverTitles(1)
        val fragment = startHome().getFragments()[0] as HomeFragment
        waitFor("page 1") { fragment.adapter.data.size == page1.size - 1 }
        // A page past the stand-in's last has no results.
        fragment.loadData(true, 99)
        waitFor("the empty answer") { fragment.adapter.data.isEmpty() }
        val header = fragment.binding.refreshLayout.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(page1[0], header.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun discoverTabListsTheStandInListInOrderAndOpensARow() {
        // The list endpoint nests its entries under "items" rather than "results".
        val titles = standInTitles("list/1?api_key=k", "items")
        val home = startHome()
        val list = (home.getFragments()[1] as FindFragment).binding.refreshLayout.recyclerView
        val adapter = list.adapter as AthenaTmdbItemAdapter
        waitFor("the list") { adapter.data.isNotEmpty() }
        assertEquals(titles, adapter.data.map { it.tmdbMovie!!.title })

        // Header rows come before the data, so adapter position 2 + headerLayoutCount is data item
        // 2.
        val at = 2 + adapter.headerLayoutCount
        list.scrollToPosition(at)
        clickRow(list, at)
        val started = shadowOf(home).nextStartedActivity
        assertEquals(AthenaDetailActivity::class.java.name, started.component!!.className)
        assertEquals(titles[2], (started.getSerializableExtra("key_tmdb_bean") as TmdbMovie).title)
    }

    @Test
    fun settingsTabShowsTheVersionAgainAndItsRowsShareAndOpenThePrivacyPage() {
        val home = startHome()
        val settings = (home.getFragments()[2] as RecordFragment).binding
        // Cleared first, so the assertion proves that selecting the tab writes the version again.
        settings.tvVersion.text = ""
        home.binding.rbTabSetting.performClick()
        assertEquals("V1.0", settings.tvVersion.text.toString())

        settings.layShare.performClick()
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser does.
        val send = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The share text ends in a Play Store link built from the package name.
        assertEquals("Athena https://play.google.com/store/apps/details?id=${home.packageName}",
            send.getStringExtra(Intent.EXTRA_TEXT))

        settings.layPrivacy.performClick()
        val view = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // Privacy opens R.string.privacy_url with ACTION_VIEW.
        assertEquals(home.getString(R.string.privacy_url), view.dataString)
    }

    @Test
    fun pagingHelperFinishesByThePageLength() {
        val calls = ArrayList<String>()
        var listener: OnRefreshLoadMoreListener? = null
        // Records each finish call the helper makes and captures the listener it installs.
        val layout = object : com.scwang.smartrefresh.layout.api.RefreshLayout {
            override fun setOnRefreshLoadMoreListener(l: OnRefreshLoadMoreListener) { listener = l }
            override fun finishRefresh(success: Boolean) { calls += "finishRefresh" }
            override fun finishRefreshWithNoMoreData() { calls += "refreshNoMore" }
            override fun finishLoadMore() { calls += "finishLoadMore" }
            override fun finishLoadMoreWithNoMoreData() { calls += "loadMoreNoMore" }
        }
        val pages = ArrayList<Int>()
        val helper = PagingHelper()
        // Page size 3: a change that delivers fewer than 3 rows ends paging with a no-more-data
        // call.
        helper.setPageSize(3)
        helper.setListener(object : PagingHelper.PagingListener {
            override fun onRefresh(page: Int, pageSize: Int) { pages += page }
            override fun onLoadMore(page: Int, pageSize: Int) { pages += page }
        })
        val adapter = AthenaTmdbItemAdapter()
        helper.bind(layout, adapter)
        fun rows(n: Int) = List(n) { ShowsMovieAdWrapper(1) }

        // A refresh with 2 rows, fewer than 3, gives finishRefresh and then refreshNoMore.
        listener!!.onRefresh(layout)
        adapter.replaceData(rows(2))
        assertEquals(listOf("finishRefresh", "refreshNoMore"), calls)

        calls.clear()
        // helper.refresh() calls onRefresh with page 1 again; a full refresh of 3 rows records
        // only finishRefresh.
        helper.refresh()
        adapter.replaceData(rows(3))
        listener!!.onLoadMore(layout)
        adapter.addData(rows(3))
        // A load of 3 rows finishes normally as page 2; the next load, page 3, brings 1 row and
        // ends with loadMoreNoMore.
        listener!!.onLoadMore(layout)
        adapter.addData(rows(1))
        assertEquals(listOf("finishRefresh", "finishLoadMore", "loadMoreNoMore"), calls)
        // The two refreshes each restart at page 1, then the two loads ask for 2 and 3.
        assertEquals(listOf(1, 1, 2, 3), pages)
    }

    @Test
    fun pagingObserverFollowsTheBoundAdapterAndComesBackWithTheWindow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = ArrayList<String>()
        val layout = object : RefreshLayout(activity) {
            override fun finishRefresh(success: Boolean) { calls += "finishRefresh" }
            override fun finishRefreshWithNoMoreData() {}
        }
        fun rows(n: Int) = List(n) { ShowsMovieAdWrapper(1) }
        val first = AthenaTmdbItemAdapter()
        val second = AthenaTmdbItemAdapter()
        layout.setAdapterWithColumns(first, 1)
        // Binding the same adapter twice still yields one finishRefresh per change, so the
        // observer is not registered twice.
        layout.setAdapterWithColumns(first, 1)
        first.replaceData(rows(1))
        assertEquals(listOf("finishRefresh"), calls)

        // Only the adapter bound last reports to the layout.
        layout.setAdapterWithColumns(second, 1)
        calls.clear()
        first.replaceData(rows(2))
        assertEquals(emptyList<String>(), calls)

        // Detached and attached again, as a pager does with its pages.
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        parent.addView(layout)
        parent.removeView(layout)
        // Removing and re-adding the layout must leave second reporting exactly once, with no lost
        // or doubled observer.
        parent.addView(layout)
        second.replaceData(rows(1))
        assertEquals(listOf("finishRefresh"), calls)
    }

    @Test
    fun starViewRoundsToHalfStarBands() {
        val stars = StarView(RuntimeEnvironment.getApplication())
        fun shown(): String = with(stars.binding) {
            listOf(ivStar1, ivStar2, ivStar3, ivStar4, ivStar5).joinToString("") {
                // createdFromResId tells which drawable resource each star image was set from.
                when (shadowOf(it.drawable).createdFromResId) {
                    // P marks the full-star drawable and h the half-star one; any other drawable
                    // counts as empty.
                    R.drawable.ath_star_p -> "P"
                    R.drawable.ath_star_h -> "h"
                    else -> "."
                }
            }
        }
        // Scores out of ten become five stars in half steps. 7.0 is 3.5 stars, 9.2 (4.6) shows 4.5
        // and 9.6 (4.8) shows 5, so values round to the nearest half; 0.4 shows none.
        val expected = mapOf(0.4 to ".....", 1.2 to "h....", 7.0 to "PPPh.", 8.0 to "PPPP.", 9.2 to "PPPPh", 9.6 to "PPPPP")
        expected.forEach { (score, stars5) ->
            stars.setScoreWithSize(score, 12f)
            assertEquals("score $score", stars5, shown())
        }
    }
}
