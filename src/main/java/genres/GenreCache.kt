/*
 * Serves a fixed list of 27 genres, 19 movie ones and then 8 TV ones, so genre ids can be matched
 * to names with no network request.
 */
package genres

import top.lanlerix.app.tmdb.beans.GenreBean

/**
 * TMDB's genre ids and names, the movie genres first, then the TV ones.
 */
object GenreCache {
    /**
     * Built once when the object is first used; the order here is the order callers get.
     */
    private val genres = listOf(
        GenreBean(28, "Action"), GenreBean(12, "Adventure"), GenreBean(16, "Animation"),
        GenreBean(35, "Comedy"), GenreBean(80, "Crime"), GenreBean(99, "Documentary"),
        GenreBean(18, "Drama"), GenreBean(10751, "Family"), GenreBean(14, "Fantasy"),
        GenreBean(36, "History"), GenreBean(27, "Horror"), GenreBean(10402, "Music"),
        GenreBean(9648, "Mystery"), GenreBean(10749, "Romance"), GenreBean(878, "Science Fiction"),
        GenreBean(10770, "TV Movie"), GenreBean(53, "Thriller"), GenreBean(10752, "War"),
        GenreBean(37, "Western"),
        GenreBean(10759, "Action & Adventure"), GenreBean(10762, "Kids"), GenreBean(10763, "News"),
        GenreBean(10764, "Reality"), GenreBean(10765, "Sci-Fi & Fantasy"), GenreBean(10766, "Soap"),
        GenreBean(10767, "Talk"), GenreBean(10768, "War & Politics")
    )

    /**
     * Every call returns this same list.
     */
    fun genres(): List<GenreBean> = genres
}
