/*
 * Wraps a list of seasons under a field named List.
 */
package top.lanlerix.app.tmdb.beans

data class SeasonBeanList(
    val List:List<SeasonBean>
) {

}
