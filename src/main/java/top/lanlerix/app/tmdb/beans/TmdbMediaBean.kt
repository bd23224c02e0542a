/*
 * Serializable abstract base for media items: subclasses supply the display fields, and the
 * companion builds the right subclass from a JSON object.
 */
package top.lanlerix.app.tmdb.beans

import java.io.Serializable

import org.json.JSONObject

/**
 * The mediaType default of 1 equals TYPE_MOVIE.
 */
abstract class TmdbMediaBean(var mediaType:Int = 1):Serializable {

    var serverId:String = ""
    abstract val beanId:Long
    abstract val backdropPath:String
    abstract val posterPath:String
    abstract val releaseYear:String
    abstract val overviewStr:String
    abstract val showTitle:String
    abstract val otherInfo:String
    abstract val genreInfo:String
    abstract val voteAverage:Double
    abstract val voteAverageStr:String

    companion object {
        /**
         * A "tv" media_type yields TmdbShow and "movie" yields TmdbMovie; a missing or other value
         * returns null, so callers must handle null.
         */
        fun jsonObjToTmdbBean(jsonObject: JSONObject):TmdbMediaBean? {

            val mediaType = jsonObject.optString("media_type")
            if(mediaType == "tv") {
                return TmdbShow(jsonObject)
            }
            if(mediaType == "movie") {
                return TmdbMovie(jsonObject)
            }
            return null
        }

        const val TYPE_MOVIE = 1
        const val TYPE_SHOW = 2
    }
}
