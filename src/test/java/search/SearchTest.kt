/*
 * Drives SearchActivity end to end against the local TMDB server started once for the class, with
 * keyword history kept in the Room-backed MovieDatabase. Before each test, freshDatabase discards
 * the database singleton. Every direct database call goes through offMain, which runs it on a
 * worker thread and rethrows any failure on the test thread. UI steps run on the main looper, and
 * waitFor polls it until asynchronous results show up. The last two tests cover SearchLauncher,
 * which posts the search config to a URL from the ConfigProvider, and the error path
 * RemoteConfigStore takes when no provider is set.
 */
package search

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.core.AppInitializer
import app.core.SearchLauncher
import callback.ResultCallback
import callback.ValueCallback
import com.sun.net.httpserver.HttpServer
import config.ConfigProvider
import config.RemoteConfigStore
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.clickRow
import testsupport.startTmdbStandIn
import testsupport.stopTmdbStandIn
import testsupport.waitFor
import top.lanlerix.app.R
import top.lanlerix.app.bean.SearchHistoryBean
import top.lanlerix.app.db.MovieDatabase
import top.lanlerix.app.search.SearchActivity
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            startTmdbStandIn()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            stopTmdbStandIn()
        }
    }

    private val context get() = RuntimeEnvironment.getApplication()

    /** MovieDatabase keeps one instance for the process: each test gets its own file. */
    @Before
    fun freshDatabase() {
        // The singleton lives in a private static field, reached through reflection. Closing it
        // before nulling it means the next getInstance call does not reuse the previous test's
        // instance.
        val field = MovieDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as MovieDatabase?)?.close()
        field.set(null, null)
    }

    /** Room refuses the main thread, which is the test's. */
    private fun <T> offMain(task: () -> T): T {
        var result: Result<T>? = null
        // join waits for the worker thread, so result has been assigned by the time it is read.
        // runCatching captures exceptions so that getOrThrow can rethrow them on the test thread.
        thread { result = runCatching(task) }.join()
        return result!!.getOrThrow()
    }

    private fun storedKeywords() =
        offMain { MovieDatabase.getInstance(context).historyDao().queryAll().map { it.keyword } }

    private fun open(): SearchActivity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    private fun SearchActivity.searchFor(keyword: String) {
        binding.etSearch.setText(keyword)
        // Acts as if the keyboard's search key were pressed, which triggers the activity's
        // editor-action handling exactly as a user would.
        binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun openWithHistory(vararg keywords: String): SearchActivity {
        // Every row gets id 0 and time 1L. Only the keywords matter to the tests that use this
        // helper.
        offMain { keywords.forEach { MovieDatabase.getInstance(context).historyDao().insertOne(SearchHistoryBean(0, it, 1L)) } }
        return open()
    }

    private fun SearchActivity.tapDelete(position: Int) {
        // Adapter positions count the header, so data row 0 is adapter position 1 while the header
        // is shown.
        val at = position + historyAdapter.headerLayoutCount
        waitFor("row $at laid out") { binding.rvHistory.findViewHolderForAdapterPosition(at) != null }
        binding.rvHistory.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(R.id.iv_history_delete).performClick()
    }

    @Test
    fun searchFillsBothTabsAndSavesKeyword() {
        val activity = open()
        activity.searchFor("harbor")
        // Movies and TV shows come back asynchronously and separately, so the wait covers both
        // adapters.
        waitFor("both tabs") { activity.movieAdapter.data.isNotEmpty() && activity.showAdapter.data.isNotEmpty() }
        assertEquals(listOf("The Glass Harbor", "Harbor of Small Hours"), activity.movieAdapter.data.map { it.showTitle })
        assertEquals(listOf("Harbor Street Precinct"), activity.showAdapter.data.map { it.showTitle })
        activity.binding.run {
            // While results show, the history list is hidden.
            assertEquals(View.GONE, rvHistory.visibility)
            assertEquals(View.VISIBLE, refreshLayout.visibility)
            tvTabShows.performClick()
            assertEquals(View.VISIBLE, showsRefreshLayout.visibility)
            assertEquals(View.GONE, refreshLayout.visibility)

            // A second search opens the movies tab, and the TV tab opens again on a tap.
            activity.searchFor("lantern")
            assertEquals(View.VISIBLE, refreshLayout.visibility)
            assertFalse(tvTabShows.isSelected)
            tvTabShows.performClick()
            assertEquals(View.VISIBLE, showsRefreshLayout.visibility)
            assertEquals(View.GONE, refreshLayout.visibility)
            // 'lantern' has no TV match, so the test waits for the empty view rather than for
            // data.
            waitFor("the TV results") { activity.showAdapter.emptyView.visibility == View.VISIBLE }
            assertTrue(activity.showAdapter.data.isEmpty())
            ivInputClear.performClick()
            assertEquals("", etSearch.text.toString())
        }
        // Sorted because the order in which the keywords are stored is not asserted.
        waitFor("the saved keywords") { storedKeywords().sorted() == listOf("harbor", "lantern") }

        // A new activity reads the saved keywords back, with one header above them.
        val again = open()
        waitFor("history listed") { again.historyAdapter.data.size == 2 }
        assertEquals(setOf("harbor", "lantern"), again.historyAdapter.data.map { it.keyword }.toSet())
        assertEquals(1, again.historyAdapter.headerLayoutCount)
    }

    @Test
    fun historyRowTapSearchesItsKeyword() {
        val activity = openWithHistory("harbor")
        waitFor("history listed") { activity.historyAdapter.data.size == 1 }
        // headerLayoutCount is the adapter position of the first history row.
        clickRow(activity.binding.rvHistory, activity.historyAdapter.headerLayoutCount)
        assertEquals("harbor", activity.binding.etSearch.text.toString())
        waitFor("the results") { activity.movieAdapter.data.isNotEmpty() }
        assertEquals(listOf("The Glass Harbor", "Harbor of Small Hours"), activity.movieAdapter.data.map { it.showTitle })
        assertEquals(View.GONE, activity.binding.rvHistory.visibility)
    }

    @Test
    fun keywordWithoutMatchShowsEmptyMessageNamingIt() {
        val activity = open()
        activity.searchFor("zzqx")
        waitFor("empty views") {
            activity.movieAdapter.emptyView.visibility == View.VISIBLE &&
                activity.showAdapter.emptyView.visibility == View.VISIBLE
        }
        // Reads the message shown inside an adapter's empty view.
        val tips = { view: View -> view.findViewById<TextView>(R.id.tv_search_empty_tips).text.toString() }
        assertEquals("No results for\uff1a \u201czzqx\u201d", tips(activity.movieAdapter.emptyView))
        assertEquals("No TV Shows for\uff1a \u201czzqx\u201d", tips(activity.showAdapter.emptyView))
        assertTrue(activity.movieAdapter.data.isEmpty())
    }

    @Test
    fun historyDeleteRemovesOneEntryAndTheHeaderWithTheLast() {
        val activity = openWithHistory("alpha", "beta")
        waitFor("history listed") { activity.historyAdapter.data.size == 2 }
        assertEquals(1, activity.historyAdapter.headerLayoutCount)

        activity.tapDelete(0)
        // The adapter updates right after the tap, while the database delete is waited for
        // separately below.
        assertEquals(listOf("beta"), activity.historyAdapter.data.map { it.keyword })
        assertEquals(1, activity.historyAdapter.headerLayoutCount)
        waitFor("one row stored") { storedKeywords() == listOf("beta") }

        activity.tapDelete(0)
        assertTrue(activity.historyAdapter.data.isEmpty())
        // Removing the last entry also removes the header.
        assertEquals(0, activity.historyAdapter.headerLayoutCount)
        waitFor("no rows stored") { storedKeywords().isEmpty() }
    }

    @Test
    fun clearEmptiesHistory() {
        val activity = openWithHistory("alpha", "beta")
        waitFor("history listed") { activity.historyAdapter.data.size == 2 }
        activity.historyHeaderBinding.tvClear.performClick()
        waitFor("history cleared") { activity.historyAdapter.data.isEmpty() }
        assertEquals(0, activity.historyAdapter.headerLayoutCount)
        // No wait is used here: the rows are expected to be gone from the database by the time the
        // adapter is empty.
        assertTrue(storedKeywords().isEmpty())
    }

    @Test
    fun version1FileUpgradesDroppingRecordTable() {
        // A version-1 database file is written by hand under the name MovieDatabase opens, before
        // anything opens it.
        val file = context.getDatabasePath("athena.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `t_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyword` TEXT NOT NULL, `time` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `t_recent` (`id` INTEGER NOT NULL, `mediaType` INTEGER NOT NULL, `tmdbId` INTEGER NOT NULL, `title` TEXT NOT NULL, `postImg` TEXT NOT NULL, `seasonId` INTEGER NOT NULL, `seasonNum` INTEGER NOT NULL, `episodeId` INTEGER NOT NULL, `episodeNum` INTEGER NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE `t_record` (`id` INTEGER NOT NULL, `movieId` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            db.execSQL("INSERT INTO t_history (keyword, time) VALUES (?, ?)", arrayOf<Any>("kept", 1L))
            // Setting user_version to 1 makes Room treat the file as schema version 1 and run its
            // upgrade on open.
            db.version = 1
        }
        // Opening the writable database triggers the upgrade. The table names are then read from
        // sqlite_master.
        val tables = offMain {
            MovieDatabase.getInstance(context).openHelper.writableDatabase
                .query("SELECT name FROM sqlite_master WHERE type = 'table'").use { c ->
                    generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
                }
        }
        // The table list is used as the failure message so that a failing run shows which tables
        // exist.
        assertFalse(tables.toString(), "t_record" in tables)
        assertTrue(tables.toString(), "t_recent" in tables)
        // The history row written before the upgrade must survive it.
        assertEquals(listOf("kept"), storedKeywords())
    }

    @Test
    fun searchLauncherPostsConfigWithKeywordAndSavesAnsweredUrl() {
        val bodies = LinkedBlockingQueue<String>()
        // Port 0 lets the system choose a free port, which is then read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/check") { exchange ->
            bodies.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val answer = """{"url":"http://saved.example/next"}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        val saved = mutableListOf<String?>()
        AppInitializer.setConfigProvider(object : ConfigProvider {
            override fun saveUrl(value: String?) {
                saved += value
            }

            // The callback is answered synchronously with a fixed value; this test does not
            // examine it.
            override fun fetchTenjinKey(callback: ValueCallback<String>) = callback.onResult("")

            override fun fetchUrlConfig(callback: ValueCallback<String>) =
                callback.onResult("http://127.0.0.1:${server.address.port}/check")

            override fun fetchSearchConfig(callback: ValueCallback<String>) =
                callback.onResult("""{"queryKeyword":"old","app":"athena"}""")
        })
        try {
            SearchLauncher.search("harbor")
            waitFor("the saved url") { saved.isNotEmpty() }
            // poll does not wait, but a URL can only have been saved after the server received the
            // body, so the body is already queued.
            val body = JSONObject(bodies.poll()!!)
            assertEquals("harbor", body.getString("queryKeyword"))
            assertEquals("athena", body.getString("app"))
            assertEquals(listOf<String?>("http://saved.example/next"), saved)
        } finally {
            // Stops the server even when an assertion fails, so the port is released.
            server.stop(0)
        }
    }

    @Test
    fun configFetchWithoutProviderReportsError() {
        AppInitializer.setConfigProvider(null)
        val errors = mutableListOf<Int>()
        RemoteConfigStore.fetchSearchConfig(object : ResultCallback<String> {
            // Throwing here fails the test if a result arrives without a provider.
            override fun onResult(result: String) = throw AssertionError("no provider, no result")

            override fun onError(code: Int, msg: String) {
                errors += code
            }
        })
        // Checked straight after the call, so the error code −1 must be delivered synchronously.
        assertEquals(listOf(-1), errors)
    }
}
