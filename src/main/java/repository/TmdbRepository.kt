package repository

import callback.ResultCallback
import http.HttpClient
import org.json.JSONObject
import top.lanlerix.app.tmdb.beans.TmdbList
import top.lanlerix.app.tmdb.beans.TmdbMediaBean
import top.lanlerix.app.tmdb.beans.TmdbMovie
import top.lanlerix.app.tmdb.beans.TmdbShow
import top.lanlerix.app.tmdb.beans.toTmdbResult

/**
 * TMDB lists: discover, search and the movie list of the find tab. Same base URL and api_key
 * placeholder as MovieRemote; a null filter is left out of the query.
 */
object TmdbRepository {
    val baseUrl = "https://api.themoviedb.org/3"
    private const val API_KEY = "YOUR_TMDB_API_KEY"

    /** The TMDB movie list that the find tab shows. */
    private const val FIND_LIST_ID = 1

    class TmdbCallback<T>(
        private val callback: ResultCallback<T>,
        private val parser: (String) -> T
    ) : HttpClient.ResponseCallback<T> {

        override fun parseResponse(serverData: String): T = parser(serverData)

        override fun onSuccess(result: T) {
            callback.onResult(result)
        }

        override fun onError(code: Int, msg: String) {
            callback.onError(code, msg)
        }
    }

    /** Filters as TMDB takes them: genre ids and person ids joined by ',' (all) or '|' (any), a year. */
    fun discoverMovies(page: Int, withGenres: String?, withCast: String?, year: String?, callback: ResultCallback<TmdbList<TmdbMovie>>) {
        val params = linkedMapOf("api_key" to API_KEY, "page" to page.toString())
        withGenres?.let { params["with_genres"] = it }
        withCast?.let { params["with_cast"] = it }
        year?.let { params["primary_release_year"] = it }
        HttpClient.request("$baseUrl/discover/movie", params, TmdbCallback(callback) { it.toTmdbResult<TmdbMovie>() })
    }

    fun searchMovies(keyword: String, page: Int, callback: ResultCallback<TmdbList<TmdbMovie>>) {
        val params = mapOf("api_key" to API_KEY, "query" to keyword, "page" to page.toString())
        HttpClient.request("$baseUrl/search/movie", params, TmdbCallback(callback) { it.toTmdbResult<TmdbMovie>() })
    }

    fun searchTvShows(keyword: String, page: Int, callback: ResultCallback<TmdbList<TmdbShow>>) {
        val params = mapOf("api_key" to API_KEY, "query" to keyword, "page" to page.toString())
        HttpClient.request("$baseUrl/search/tv", params, TmdbCallback(callback) { it.toTmdbResult<TmdbShow>() })
    }

    /** The items of the find tab's list; items of another media type than movie or tv are skipped. */
    fun fetchMedia(callback: ResultCallback<List<TmdbMediaBean>>) {
        val params = mapOf("api_key" to API_KEY)
        HttpClient.request("$baseUrl/list/$FIND_LIST_ID", params, TmdbCallback(callback) { data ->
            val items = JSONObject(data).optJSONArray("items")
            val result = mutableListOf<TmdbMediaBean>()
            if (items != null) {
                for (i in 0 until items.length()) {
                    TmdbMediaBean.jsonObjToTmdbBean(items.getJSONObject(i))?.let { result.add(it) }
                }
            }
            result
        })
    }
}
