/*
 * Item for a multi-type list adapter, holding a movie, a show or nothing for an ad slot. The
 * adapter reads getItemType to choose each row's layout.
 */
package top.lanlerix.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import top.lanlerix.app.tmdb.beans.TmdbMovie
import top.lanlerix.app.tmdb.beans.TmdbShow

data class ShowsMovieAdWrapper constructor(
    val type: Int,
    var tmdbMovie: TmdbMovie?,
    var tmdbShow: TmdbShow?
) : MultiItemEntity {

    /**
     * The adapter picks a row layout from this value, one of the constants below.
     */
    override fun getItemType(): Int = type

    /**
     * Used for ad rows, which carry no movie or show.
     */
    constructor(type: Int) : this(type, null, null)
    
    /**
     * Callers pair each payload with its matching constant, such as TYPE_MOVIE here and TYPE_SHOW
     * below.
     */
    constructor(type: Int, tmdbMovie: TmdbMovie) : this(type, tmdbMovie, null)
    
    constructor(type: Int, tmdbShow: TmdbShow) : this(type, null, tmdbShow)

    companion object {
        const val TYPE_MOVIE = 1
        const val TYPE_AD = 2
        const val TYPE_SHOW = 3
    }
}
