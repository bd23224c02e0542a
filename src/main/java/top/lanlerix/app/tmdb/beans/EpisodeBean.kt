/*
 * Episode record whose getShowTitle returns its title unchanged.
 */
package top.lanlerix.app.tmdb.beans

data class EpisodeBean(
    val episodeID:Int,val title:String,val number:Int
) {
    fun getShowTitle():String = title
}
