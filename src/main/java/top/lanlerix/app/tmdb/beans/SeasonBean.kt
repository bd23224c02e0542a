/*
 * Mutable season record whose episode list may be null; getShowTitle gives "Season 3" for number
 * 3.
 */
package top.lanlerix.app.tmdb.beans

data class SeasonBean(
    var seasonID:Int,var number:Int,var episodeBeans:List<EpisodeBean>?
) {
    fun getShowTitle():String = "Season ${number}"
}
