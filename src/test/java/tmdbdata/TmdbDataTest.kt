/*
 * Robolectric tests for the TMDB data path: repository search and discovery, movie and TV credits
 * and posters, error codes, the media beans' genre and date text, and image loading into views and
 * files. JUnit runs startTmdbStandIn before each test and stopTmdbStandIn after it, so every test
 * starts with a freshly started server. The await helper hands each asynchronous call a
 * ResultCallback that records the result or the error code, plus whether it ran on the main
 * looper, and then blocks through waitFor until one of the two has arrived. The expected titles,
 * counts and ids depend on what that server answers.
 */
package tmdbdata

import android.app.Activity
import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import app.tmdb.remote.MovieRemote
import app.tmdb.remote.TvRemote
import callback.ResultCallback
import image.ImageLoader
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import repository.TmdbRepository
import testsupport.startTmdbStandIn
import testsupport.stopTmdbStandIn
import testsupport.waitFor
import tmdbstub.TmdbStubServer
import top.lanlerix.app.tmdb.beans.TmdbMediaBean
import top.lanlerix.app.tmdb.beans.TmdbMovie
import top.lanlerix.app.tmdb.beans.TmdbShow
import top.lanlerix.app.view.BlurImageView
import java.io.File

// A plain Application: the data path needs none of the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TmdbDataTest {

    /**
     * Filled by await's callback: result on success or code on error, onMain for the thread the
     * callback ran on, and done to end the wait.
     */
    private class Outcome<T> {
        var result: T? = null
        var code: Int? = null
        var onMain = false
        var done = false
    }

    @Before
    fun startStub() {
        startTmdbStandIn()
    }

    @After
    fun stopStub() {
        stopTmdbStandIn()
    }

    /**
     * Works for any call that takes a ResultCallback<T>: the lambda gets the callback as it, as in
     * await { TmdbRepository.searchMovies("HARBOR", 1, it) }.
     */
    private fun <T> await(call: (ResultCallback<T>) -> Unit): Outcome<T> {
        val outcome = Outcome<T>()
        call(object : ResultCallback<T> {
            override fun onResult(result: T) {
                outcome.result = result
                // Recorded so tests can assert delivery on the main thread, as harbor.onMain and
                // credits.onMain do.
                outcome.onMain = Looper.myLooper() == Looper.getMainLooper()
                outcome.done = true
            }

            override fun onError(code: Int, msg: String) {
                outcome.code = code
                outcome.onMain = Looper.myLooper() == Looper.getMainLooper()
                outcome.done = true
            }
        })
        // done is set after result or code, so whichever was delivered is already stored when the
        // wait ends.
        waitFor("the answer") { outcome.done }
        return outcome
    }

    @Test
    fun searchGivesMatchingTitlesAndPageTwoTheNextOnes() {
        // The upper-case query still matches both titles containing Harbor, so matching ignores
        // case, and the order of the two is part of the assertion.
        val harbor = await { TmdbRepository.searchMovies("HARBOR", 1, it) }
        assertTrue(harbor.onMain)
        assertEquals(listOf("The Glass Harbor", "Harbor of Small Hours"), harbor.result!!.results.map { it.showTitle })

        val first = await { TmdbRepository.searchMovies("the", 1, it) }.result!!
        val second = await { TmdbRepository.searchMovies("the", 2, it) }.result!!
        // 24 matches for "the" with 20 on page 1 leave 4 for page 2, so total_pages is 2 (24 / 20
        // rounded up).
        assertEquals(listOf(20, 4, 24, 2), listOf(first.results.size, second.results.size, first.total_results, first.total_pages))
        val titles = (first.results + second.results).map { it.title }
        // 24 distinct titles across both pages shows that page 2 repeats nothing from page 1.
        assertEquals(24, titles.toSet().size)
        assertTrue(titles.all { it.contains("the", ignoreCase = true) })

        val shows = await { TmdbRepository.searchTvShows("night", 1, it) }.result!!.results
        assertEquals(listOf("The Night Bakers"), shows.map { it.showTitle })
        // otherInfo joins the genre names and the first air date with " · "; beanRules checks the
        // cases in detail.
        assertEquals("Comedy · 2017-01-25", shows[0].otherInfo)
    }

    @Test
    fun discoverAndFindListGiveMovies() {
        val all = await { TmdbRepository.discoverMovies(3, null, null, null, it) }.result!!
        // Page 3 holds results 41 to 45 of 45, consistent with 20 per page (20 + 20 + 5).
        assertEquals(listOf(3, 5, 45), listOf(all.page, all.results.size, all.total_results))
        // A non-null third argument, "3", narrows discovery to six titles, checked in order.
        val withCast = await { TmdbRepository.discoverMovies(1, null, "3", null, it) }.result!!
        assertEquals(listOf("The Glass Harbor", "The Quiet Engine", "Dust and Daylight", "Orchid Protocol", "The Long Detour", "Wild Pepper Road"),
            withCast.results.map { it.title })

        // fetchMedia gives 12 items, each built as a TmdbMovie, led by the same title as the
        // filtered list above.
        val media = await { TmdbRepository.fetchMedia(it) }.result!!
        assertEquals(12, media.size)
        assertTrue(media.all { it is TmdbMovie })
        assertEquals("The Glass Harbor", media[0].showTitle)
    }

    @Test
    fun creditsAndPostersForAMovieAndAShow() {
        val movieCast = await { MovieRemote.fetchCredits(101, it) }.result!!.cast
        assertEquals(24, movieCast.size)
        assertEquals("Ada Morrow", movieCast[0].name)
        // The profile path ends in /t/p/w185/p1.png, so the w185 size path is put in front of the
        // file name.
        assertTrue(movieCast[0].getProfilePath().endsWith("/t/p/w185/p1.png"))
        val moviePosters = await { MovieRemote.fetchPosters(101, it) }.result!!
        // Posters keep file_path as served: four for movie 101, and three for show 205 below.
        assertEquals(listOf("/m101.png", "/m101-2.png", "/m101-3.png", "/m101-4.png"), moviePosters.map { it.file_path })

        val showCast = await { TvRemote.fetchCredits(205, it) }.result!!.cast
        assertEquals(listOf("Dov Redfern", "Greta Lund", "Jory Okafor", "Mira Morrow", "Pim Castell"), showCast.map { it.name })
        val showPosters = await { TvRemote.fetchPosters(205, it) }.result!!
        assertEquals(listOf("/t205.png", "/t205-2.png", "/t205-3.png"), showPosters.map { it.file_path })
    }

    @Test
    fun unknownIdAndUnreachableServerReachOnError() {
        // An unknown id reaches onError with the HTTP status 404, still on the main thread.
        val credits = await { MovieRemote.fetchCredits(999999, it) }
        assertEquals(404, credits.code)
        assertTrue(credits.onMain)
        assertEquals(404, await { TvRemote.fetchPosters(999999, it) }.code)

        // With the server stopped the request can't connect, and onError gets -1 instead of an
        // HTTP status.
        TmdbStubServer.stop()
        assertEquals(-1, await { TvRemote.fetchCredits(205, it) }.code)
    }

    @Test
    fun beanRules() {
        // genre_ids 18, 28 and 1 give "Action · Drama": id 1 adds no name, and the names don't
        // follow the order of the ids.
        val movie = TmdbMovie(JSONObject("""{"id":1,"title":"A","release_date":"2020-05-01","genre_ids":[18,28,1]}"""))
        assertEquals("Action · Drama", movie.genreInfo)
        assertEquals("Action · Drama · 2020-05-01", movie.otherInfo)
        // releaseYear is the year part of the date: 2020 from 2020-05-01.
        assertEquals("2020", movie.releaseYear)
        val plainMovie = TmdbMovie(JSONObject("""{"id":2,"release_date":"1999-01-02","genre_ids":[1]}"""))
        // With no named genre, genreInfo is empty and otherInfo is the date alone, without a
        // leading separator.
        assertEquals("", plainMovie.genreInfo)
        assertEquals("1999-01-02", plainMovie.otherInfo)

        val show = TmdbShow(JSONObject("""{"id":3,"name":"S","first_air_date":"2008-01-20","genre_ids":[10765,18]}"""))
        assertEquals("Drama · Sci-Fi & Fantasy", show.genreInfo)
        assertEquals("Drama · Sci-Fi & Fantasy · 2008-01-20", show.otherInfo)
        assertEquals("2008", show.releaseYear)
        // A missing genre_ids array gives the same result as one with no named genre.
        val plainShow = TmdbShow(JSONObject("""{"id":4,"first_air_date":"2010-03-04"}"""))
        assertEquals("", plainShow.genreInfo)
        assertEquals("2010-03-04", plainShow.otherInfo)

        // media_type picks the bean class: movie and tv are mapped, while person or a missing
        // media_type gives null.
        val asMovie = TmdbMediaBean.jsonObjToTmdbBean(JSONObject("""{"media_type":"movie","id":5}"""))
        val asShow = TmdbMediaBean.jsonObjToTmdbBean(JSONObject("""{"media_type":"tv","id":6}"""))
        assertEquals(listOf(TmdbMediaBean.TYPE_MOVIE, TmdbMediaBean.TYPE_SHOW), listOf(asMovie!!.mediaType, asShow!!.mediaType))
        assertTrue(asMovie is TmdbMovie && asShow is TmdbShow)
        assertNull(TmdbMediaBean.jsonObjToTmdbBean(JSONObject("""{"media_type":"person","id":7}""")))
        assertNull(TmdbMediaBean.jsonObjToTmdbBean(JSONObject("""{"id":8}""")))
    }

    @Test
    fun imagesLoadIntoTheViewLastBoundAndDownload() {
        val context = RuntimeEnvironment.getApplication()
        val view = ImageView(context)
        fun width() = (view.drawable as? BitmapDrawable)?.bitmap?.width
        // A row rebound to no image while its poster is on the way must not show that poster.
        ImageLoader.load("https://image.tmdb.org/t/p/w342/m101.png", view, 0)
        ImageLoader.load(null, view, 0)
        // One second of idling the main looper every 10 ms gives the first download time to
        // arrive, so a late delivery would show in the assert below.
        val end = System.currentTimeMillis() + 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertNull(view.drawable)
        // The same view still takes a later URL; its bitmap's width, 78, is checked once waitFor
        // sees a drawable.
        ImageLoader.load("https://image.tmdb.org/t/p/w780/m101b.png", view, 0)
        waitFor("the image") { width() != null }
        assertEquals(78, width())

        val blur = BlurImageView(context)
        blur.setBlurImageByUrl("https://image.tmdb.org/t/p/w342/m101.png")
        waitFor("the blurred image") { blur.drawable != null }
        // Only the blurred bitmap's width is checked, not its pixels.
        assertEquals(8, (blur.drawable as BitmapDrawable).bitmap.width)

        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // The image is expected under the URL's last path segment, m101.png, in the activity's
        // external Pictures directory, and the toast names that path; the test waits for the toast
        // before it checks the file.
        ImageLoader.downloadImage(activity, "http://image.tmdb.org/t/p/original/m101.png")
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() != null }
        val saved = File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "m101.png")
        assertEquals("Saved to ${saved.absolutePath}", ShadowToast.getTextOfLatestToast())
        assertTrue(saved.length() > 0)
    }
}
