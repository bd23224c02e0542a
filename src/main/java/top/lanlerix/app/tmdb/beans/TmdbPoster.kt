/*
 * Builds full-size and 500-wide TMDB image URLs by prefixing the poster's file path.
 */
package top.lanlerix.app.tmdb.beans

data class TmdbPoster(
    val file_path: String,
    val width: Long,
    val height: Long,
) {

    fun getOriginalUrl(): String {
        return "http://image.tmdb.org/t/p/original$file_path"
    }

    fun getThumbUrl(): String {
        return "http://image.tmdb.org/t/p/w500$file_path"
    }


}
