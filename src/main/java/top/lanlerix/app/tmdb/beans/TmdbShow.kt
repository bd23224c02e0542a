/*
 * Holds one TV show parsed from JSON and exposes it through the TmdbMediaBean display properties,
 * passing 2 to the base and setting mediaType to 2 again. The JSONObject constructor starts from
 * the no-arg defaults and then overwrites each field from the same-named key. The genre texts
 * match genre_ids against GenreCache.genres(), so genre names appear only once that cache holds
 * entries. Fields marked @Ignore are not stored by Room.
 */
package top.lanlerix.app.tmdb.beans

import androidx.room.Ignore
import androidx.room.PrimaryKey
import genres.GenreCache
import org.json.JSONObject

data class TmdbShow(
    @PrimaryKey(autoGenerate = false)
    var id: Long,
    var backdrop_path: String,
    var first_air_date: String,
    var name: String,
    var original_language: String,
    var original_name: String,
    var overview: String,
    var popularity: Double,
    var poster_path: String,
    var vote_average: Double,
    var vote_count: Int,
) : TmdbMediaBean(2) {

    @Ignore
    val origin_country = mutableListOf<String>()

    @Ignore
    var genre_ids = mutableListOf<Int>()

    @Ignore
    var seasonBeans: List<SeasonBean> = ArrayList()

    constructor(
    ) : this(0, "", "", "", "",
        "", "", 0.0, "", 0.0, 0
    )


    /**
     * Missing keys give "" for strings, 0 for id and vote_count, and NaN for popularity and
     * vote_average.
     */
    constructor(jsonObject: JSONObject) : this() {
        id = jsonObject.optLong("id")
        backdrop_path = jsonObject.optString("backdrop_path")
        first_air_date = jsonObject.optString("first_air_date")
        name = jsonObject.optString("name")
        original_language = jsonObject.optString("original_language")
        original_name = jsonObject.optString("original_name")
        overview = jsonObject.optString("overview")
        popularity = jsonObject.optDouble("popularity")
        poster_path = jsonObject.optString("poster_path")
        vote_average = jsonObject.optDouble("vote_average")
        vote_count = jsonObject.optInt("vote_count")
        // With no genre_ids array the list stays empty, and both genre texts then fall back to
        // their empty-genre results.
        jsonObject.optJSONArray("genre_ids")?.let { jsonArray ->
            for (i in 0 until jsonArray.length()) {
                genre_ids.add(jsonArray.getInt(i))
            }
        }
        mediaType = 2
    }

    override val beanId: Long get() {
        return id
    }

    override val genreInfo: String get() {
        val result = ArrayList<GenreBean>()
        // Output follows GenreCache order, not genre_ids order; ids the cache lacks are dropped.
        for (item in GenreCache.genres()) {
            if (genre_ids.contains(item.id)) {
                result.add(item)
            }
        }
        if (result.isEmpty()) {
            return ""
        }
        var s = ""
        result.forEach {
            s += "${it.name} · "
        }
        // Drops the final " · " separator, which is three characters long, so Drama and Crime give
        // "Drama · Crime".
        return s.substring(0, s.length - 3)
    }

    override val backdropPath: String get() {
        return "https://image.tmdb.org/t/p/w780${backdrop_path}"
    }

    override val otherInfo: String get() {
        val result = ArrayList<GenreBean>()
        for (item in GenreCache.genres()) {
            if (genre_ids.contains(item.id)) {
                result.add(item)
            }
        }

        if (result.isEmpty()) {
            return first_air_date
        }
        var s = ""
        result.forEach {
            s += "${it.name} · "
        }

        // Here the separator is kept so that the date follows the last genre, as in "Drama ·
        // 2019-05-06".
        return s + first_air_date
    }

    override val overviewStr: String get() {
        return overview
    }

    override val posterPath: String get() {
        return "https://image.tmdb.org/t/p/w342$poster_path"
    }

    override val releaseYear: String get() {
        // "2019-05-06" gives "2019", and an empty date gives "".
        return first_air_date.split("-")[0]
    }

    override val showTitle: String get() {
        return name
    }

    override val voteAverage: Double get() {
        return vote_average
    }

    override val voteAverageStr: String get() {
        // Rounds to one decimal, so 8.46 gives "8.5", using the default locale's decimal
        // separator.
        return "%.1f".format(vote_average)
    }

}
