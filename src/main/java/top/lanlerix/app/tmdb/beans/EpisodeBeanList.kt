/*
 * Wraps a list of episodes under a field named List.
 */
package top.lanlerix.app.tmdb.beans

data class EpisodeBeanList(
    val List:List<EpisodeBean>
) {

}
