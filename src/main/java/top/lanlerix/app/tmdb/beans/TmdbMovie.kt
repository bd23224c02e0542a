/*
 * Holds one TMDB movie, filled either by Room through the primary constructor or from API JSON
 * through the secondary one, which starts from an empty instance and overwrites each field. The
 * overriding properties turn those fields into display strings, matching genre ids against
 * GenreCache and prefixing image paths with sized TMDB URLs.
 */
package top.lanlerix.app.tmdb.beans

import androidx.room.Ignore
import androidx.room.PrimaryKey
import genres.GenreCache
import org.json.JSONException
import org.json.JSONObject

data class TmdbMovie(
    @PrimaryKey(autoGenerate = false)
    var id: Long,
    var backdrop_path: String? = "",
    var original_title: String,
    var overview: String,
    var poster_path: String? = "",
    var release_date: String? = "",
    var title: String = "",
    var vote_average: Double,
    var vote_count: Int,
) : TmdbMediaBean(1) {

    /**
     * Room ignores this field, so instances Room loads have an empty list and their genre strings
     * come out empty.
     */
    @Ignore
    var genre_ids: MutableList<Int> = ArrayList()

    @Ignore
    constructor(): this(0, "", "", "", "", "", "", 0.0, 0)

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this() {
        id = jsonObject.optLong("id")
        backdrop_path = jsonObject.optString("backdrop_path")
        title = jsonObject.optString("title")
        original_title = jsonObject.optString("original_title")
        overview = jsonObject.optString("overview")
        poster_path = jsonObject.optString("poster_path")
        release_date = jsonObject.optString("release_date")
        vote_average = jsonObject.optDouble("vote_average")
        vote_count = jsonObject.optInt("vote_count")
        val genre = jsonObject.optJSONArray("genre_ids")
        if (genre != null) {
            for (index in 0 until genre.length()) {
                genre_ids.add(genre.getInt(index))
            }
        }
        mediaType = 1
    }

    override val genreInfo: String get() {
        val genreList = ArrayList<GenreBean>()
        for (bean in GenreCache.genres()) {
            if (genre_ids.contains(bean.id)) {
                genreList.add(bean)
            }
        }
        if (genreList.isEmpty()) {
            return ""
        }
        var genreStr = ""

        for (bean in genreList) {
            genreStr += (bean.name + " · ")
        }
        // Cuts the trailing three-character " · " separator: Action and Drama give "Action · Drama
        // · " and then "Action · Drama". Names follow GenreCache order, not genre_ids order.
        return genreStr.substring(0, genreStr.length - 3)
    }

    override val otherInfo: String get() {
        val genreList = ArrayList<GenreBean>()
        for (bean in GenreCache.genres()) {
            if (genre_ids.contains(bean.id)) {
                genreList.add(bean)
            }
        }
        if (genreList.isEmpty()) {
            return release_date ?: ""
        }
        var genreStr = ""

        for (bean in genreList) {
            genreStr += (bean.name + " · ")
        }
        // The date comes after the last separator, for example "Action · 2019-05-01".
        genreStr += release_date
        return genreStr
    }

    override val backdropPath: String get() {
        return "https://image.tmdb.org/t/p/w780$backdrop_path"
    }

    override val beanId: Long get() {
        return id
    }

    override val overviewStr: String get() {
        return overview
    }

    override val posterPath: String get() {
        return "https://image.tmdb.org/t/p/w342$poster_path"
    }

    override val releaseYear: String get() {
        // Keeps the text before the first dash, so "2019-05-01" gives "2019" and an empty date
        // gives "".
        return release_date?.split("-")?.get(0) ?: ""
    }

    override val showTitle: String get() {
        return title
    }

    override val voteAverage: Double get() {
        return vote_average
    }

    override val voteAverageStr: String get() {
        // Rounds to one decimal in the default locale, so 7.46 gives "7.5".
        return String.format("%.1f", vote_average)
    }

}
