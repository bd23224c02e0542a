/*
 * Requests credits and poster lists for a TV show by its numeric ID and hands the parsed beans to
 * a caller's ResultCallback. Each fetch forms a URL and gives HttpClient.request a nested adapter.
 * The adapter decodes the response body in parseResponse. It passes successes and error codes with
 * messages straight through to the wrapped callback.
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

object TvRemote {
    /**
     * Prefix used by buildUrl; a show ID and a path are appended after a slash.
     */
    val baseUrl = "https://api.themoviedb.org/3/tv"

    /**
     * Reads only the posters array of an images response with org.json, keeping each entry's file
     * path and pixel size.
     */
    class TvPosterCallback(private val callback: ResultCallback<List<TmdbPoster>>) : HttpClient.ResponseCallback<List<TmdbPoster>> {

        override fun parseResponse(serverData: String): List<TmdbPoster> {
            val json = JSONObject(serverData)
            // A missing or non-array posters key gives null here and therefore an empty result
            // list.
            val posters = json.optJSONArray("posters")
            val result = mutableListOf<TmdbPoster>()
            if (posters != null) {
                for (i in 0 until posters.length()) {
                    val poster = posters.optJSONObject(i)
                    // Absent width or height values come back from optLong as 0 rather than
                    // failing the parse.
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
     * Decodes the full credits body into CreditBeanList<CreditBean> with Gson.
     */
    class TvCreditsCallback(private val callback: ResultCallback<CreditBeanList<CreditBean>>) : HttpClient.ResponseCallback<CreditBeanList<CreditBean>> {

        override fun parseResponse(serverData: String): CreditBeanList<CreditBean> {
            val gson = Gson()
            // The TypeToken subclass is what lets Gson see the CreditBean element type of the
            // generic list.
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
     * This URL spells out baseUrl inline and adds language=en-US, unlike buildUrl.
     */
    fun fetchCredits(tvId: Long, callback: ResultCallback<CreditBeanList<CreditBean>>) {
        // For tvId 1399 this gives the tv prefix, then 1399/credits, then the api_key and language
        // queries.
        val url = "https://api.themoviedb.org/3/tv/" + tvId + "/credits?api_key=YOUR_TMDB_API_KEY&language=en-US"
        HttpClient.request(url, null, TvCreditsCallback(callback))
    }

    /**
     * Posters go through buildUrl, so no language parameter is sent.
     */
    fun fetchPosters(tvId: Long, callback: ResultCallback<List<TmdbPoster>>) {
        val url = buildUrl(tvId, "/images")
        HttpClient.request(url, null, TvPosterCallback(callback))
    }

    fun buildUrl(tvId: Long, path: String): String {
        // There is no localized variant of this builder here, which is why fetchCredits forms its
        // URL by hand.
        return "$baseUrl/$tvId$path?api_key=YOUR_TMDB_API_KEY"
    }
}
