/*
 * Fetches credits and poster lists for a movie by its numeric ID and delivers the parsed result to
 * a caller's ResultCallback. Each fetch builds a URL from baseUrl and passes an adapter to
 * HttpClient.request. The adapter turns the response text into beans in parseResponse. It forwards
 * onSuccess results, and onError code and message, unchanged to the caller's callback.
 */
package app.tmdb.remote

import callback.ResultCallback
import com.google.gson.Gson
import http.HttpClient
import org.json.JSONObject
import top.lanlerix.app.tmdb.beans.CreditBean
import top.lanlerix.app.tmdb.beans.CreditBeanList
import top.lanlerix.app.tmdb.beans.TmdbPoster
import com.google.gson.reflect.TypeToken

object MovieRemote {
    /**
     * Shared prefix for both URL builders; the ID and a path such as /images are appended after a
     * slash.
     */
    val baseUrl = "https://api.themoviedb.org/3/movie"

    /**
     * Parses an images response with org.json rather than Gson, keeping only the file path, width
     * and height of each poster entry.
     */
    class MoviePosterCallback(private val callback: ResultCallback<List<TmdbPoster>>) : HttpClient.ResponseCallback<List<TmdbPoster>> {

        override fun parseResponse(serverData: String): List<TmdbPoster> {
            val json = JSONObject(serverData)
            // optJSONArray gives null when the key is missing or is not an array, so such a
            // response yields an empty list rather than an error.
            val posters = json.optJSONArray("posters")
            val result = mutableListOf<TmdbPoster>()
            if (posters != null) {
                for (i in 0 until posters.length()) {
                    val poster = posters.optJSONObject(i)
                    // optLong returns 0 for a missing or non-numeric width or height, so a poster
                    // can carry 0 dimensions.
                    val p = TmdbPoster(
                            poster.optString("file_path"),
                            poster.optLong("width"),
                            poster.optLong("height")
                    )
                    result.add(p)
                }
            }
            return result
        }

        override fun onSuccess(result: List<TmdbPoster>) {
            callback.onResult(result)
        }

        override fun onError(code: Int, msg: String) {
            callback.onError(code, msg)
        }
    }

    /**
     * Maps the whole credits response onto CreditBeanList<CreditBean> through Gson reflection.
     */
    class MovieCreditsCallback(private val callback: ResultCallback<CreditBeanList<CreditBean>>) : HttpClient.ResponseCallback<CreditBeanList<CreditBean>> {

        override fun parseResponse(serverData: String): CreditBeanList<CreditBean> {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the CreditBean type argument at runtime,
            // which a plain class literal would lose to erasure.
            return gson.fromJson<CreditBeanList<CreditBean>>(serverData, object : TypeToken<CreditBeanList<CreditBean>>() {}.type)
        }

        override fun onSuccess(result: CreditBeanList<CreditBean>) {
            callback.onResult(result)
        }

        override fun onError(code: Int, msg: String) {
            callback.onError(code, msg)
        }
    }

    /**
     * Credits use the localized builder, so this request also carries language=en-US.
     */
    fun fetchCredits(movieId: Long, callback: ResultCallback<CreditBeanList<CreditBean>>) {
        val url = buildLocalizedUrl(movieId, "/credits")
        HttpClient.request(url, null, MovieCreditsCallback(callback))
    }

    /**
     * Posters use the plain builder, whose query has only api_key.
     */
    fun fetchPosters(movieId: Long, callback: ResultCallback<List<TmdbPoster>>) {
        val url = buildUrl(movieId, "/images")
        HttpClient.request(url, null, MoviePosterCallback(callback))
    }

    fun buildUrl(movieId: Long, path: String): String {
        // For movieId 550 and path /images, this yields baseUrl, then /550/images, then the
        // api_key query.
        return "$baseUrl/$movieId$path?api_key=YOUR_TMDB_API_KEY"
    }

    fun buildLocalizedUrl(movieId: Long, path: String): String {
        return "$baseUrl/$movieId$path?api_key=YOUR_TMDB_API_KEY&language=en-US"
    }
}
